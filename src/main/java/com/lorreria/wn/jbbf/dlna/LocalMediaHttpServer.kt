package com.lorreria.wn.jbbf.dlna

import com.lorreria.wn.jbbf.ui.main.video.MediaShareHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections

/**
 * 投屏用的极简 HTTP/1.1 服务：只在 /jbbf-media 提供一个文件，供局域网内的渲染器拉取。
 *
 * Bound to all interfaces, since the renderer connects over Wi-Fi to the address LanAddress gives.
 * Each connection gets a small thread because renderers often probe with one request and stream
 * or seek on others at the same time.
 */
class LocalMediaHttpServer(
    private val port: Int,
    private val file: File,
    private val mime: String,
) {
    @Volatile
    private var serverSocket: ServerSocket? = null
    private val clients = Collections.synchronizedSet(HashSet<Socket>())

    /** [readTimeoutMs] bounds how long an idle or stalled connection holds its thread. */
    fun start(readTimeoutMs: Int) {
        val ss = ServerSocket()
        ss.reuseAddress = true
        ss.bind(InetSocketAddress(port))
        serverSocket = ss
        Thread({
            while (!ss.isClosed) {
                val client = try {
                    ss.accept()
                } catch (_: Exception) {
                    break
                }
                clients.add(client)
                // stop() may have run between accept and add; its sweep missed this socket.
                if (ss.isClosed) client.close()
                Thread({
                    try {
                        client.soTimeout = readTimeoutMs
                        client.use { handle(it.getInputStream(), it.getOutputStream()) }
                    } catch (_: Exception) {
                        // A renderer that drops the connection mid-stream (a seek, a stop) is normal.
                    } finally {
                        clients.remove(client)
                    }
                }, "jbbf-media-conn").apply { isDaemon = true }.start()
            }
        }, "jbbf-media-accept").apply { isDaemon = true }.start()
    }

    /** Closes the listening socket and every open connection; their threads then end. */
    fun stop() {
        try {
            serverSocket?.close()
        } catch (_: Exception) {
        }
        serverSocket = null
        synchronized(clients) {
            clients.forEach {
                try {
                    it.close()
                } catch (_: Exception) {
                }
            }
            clients.clear()
        }
    }

    /** One request per connection, answered with Connection: close. */
    private fun handle(input: InputStream, rawOut: OutputStream) {
        val requestLine = readLine(input) ?: return
        var range: String? = null
        while (true) {
            val line = readLine(input) ?: return
            if (line.isEmpty()) break
            if (line.startsWith("Range:", ignoreCase = true)) range = line.substringAfter(':').trim()
        }
        val parts = requestLine.split(' ')
        val method = parts.getOrNull(0)
        val path = parts.getOrNull(1)?.substringBefore('?')
        val out = BufferedOutputStream(rawOut, 64 * 1024)
        if ((method != "GET" && method != "HEAD") || path != "/jbbf-media" || !file.isFile) {
            writeHead(out, "404 Not Found", listOf("Content-Length" to "0"))
            out.flush()
            return
        }
        val length = file.length()
        var status = "200 OK"
        var start = 0L
        var end = length - 1
        val headers = mutableListOf<Pair<String, String>>()
        if (range != null) {
            val r = parseRange(range, length)
            if (r === UNSATISFIABLE) {
                writeHead(out, "416 Range Not Satisfiable", listOf("Content-Range" to "bytes */$length", "Content-Length" to "0"))
                out.flush()
                return
            }
            if (r != null) {
                start = r.first
                end = r.last
                status = "206 Partial Content"
                headers += "Content-Range" to "bytes $start-$end/$length"
            }
        }
        val count = end - start + 1
        headers += "Content-Type" to mime
        headers += "Content-Length" to count.toString()
        headers += "Accept-Ranges" to "bytes"
        // DLNA renderers (many TVs) look for these; OP=01 tells them byte seeking works.
        headers += "transferMode.dlna.org" to "Streaming"
        headers += "contentFeatures.dlna.org" to "DLNA.ORG_OP=01;DLNA.ORG_CI=0"
        writeHead(out, status, headers)
        if (method == "GET" && count > 0) {
            RandomAccessFile(file, "r").use { raf ->
                raf.seek(start)
                val buf = ByteArray(64 * 1024)
                var left = count
                while (left > 0) {
                    val n = raf.read(buf, 0, minOf(buf.size.toLong(), left).toInt())
                    if (n < 0) break
                    out.write(buf, 0, n)
                    left -= n
                }
            }
        }
        out.flush()
    }

    /**
     * One byte range (bytes=a-b, a- or -n), clamped to the file. Null means serve the whole file:
     * no usable range, or several ranges, which a server may answer in full (RFC 9110 14.2).
     */
    private fun parseRange(value: String, length: Long): LongRange? {
        if (!value.startsWith("bytes=", ignoreCase = true)) return null
        val spec = value.substring(6).trim()
        if (spec.contains(',')) return null
        val a = spec.substringBefore('-', "").trim()
        val b = spec.substringAfter('-', "").trim()
        if (a.isEmpty()) {
            val n = b.toLongOrNull() ?: return null
            if (n <= 0 || length == 0L) return UNSATISFIABLE
            return maxOf(0L, length - n) until length
        }
        val first = a.toLongOrNull() ?: return null
        val last = if (b.isEmpty()) Long.MAX_VALUE else (b.toLongOrNull() ?: return null)
        if (last < first) return null
        if (first >= length) return UNSATISFIABLE
        return first..minOf(last, length - 1)
    }

    private fun writeHead(out: OutputStream, status: String, headers: List<Pair<String, String>>) {
        val sb = StringBuilder("HTTP/1.1 ").append(status).append("\r\n")
        headers.forEach { (k, v) -> sb.append(k).append(": ").append(v).append("\r\n") }
        sb.append("Connection: close\r\n\r\n")
        out.write(sb.toString().toByteArray(Charsets.ISO_8859_1))
    }

    /** Request lines are ASCII; null at end of stream. */
    private fun readLine(input: InputStream): String? {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (sb.isEmpty()) null else sb.toString()
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            // Headers this long are not from a renderer; stop reading rather than grow forever.
            if (sb.length > 8192) return null
            sb.append(c.toChar())
        }
    }

    companion object {
        /** A marker distinct from every real range: the range lies wholly past the end. */
        private val UNSATISFIABLE = LongRange(-1, -1)

        /** Served with the type the file is shared with: video/mp4 unless a known audio type. */
        fun mimeForFile(file: File): String = MediaShareHelper.mimeForFile(file)
    }
}
