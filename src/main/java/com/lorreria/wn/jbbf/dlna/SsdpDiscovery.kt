/*
 * Finds DLNA media renderers on the local network by sending SSDP M-SEARCH requests for two
 * MediaRenderer versions over UDP and collecting LOCATION headers from replies during a fixed
 * window. Each location's device description is then fetched over HTTP. Renderers that expose an
 * AVTransport control URL are kept. The UDP phase runs inside a Wi-Fi multicast lock, and the HTTP
 * fetches run after the lock is released. The call blocks for the whole receive window plus any
 * HTTP time, so callers should run it off the main thread.
 */
package com.lorreria.wn.jbbf.dlna

import android.content.Context
import android.net.wifi.WifiManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL

/**
 * 简易 SSDP 搜索：发布 M-SEARCH，收集 LOCATION 后拉取设备描述并解析 AVTransport 控制地址。
 */
object SsdpDiscovery {

    // JVM settings let runs and tests aim M-SEARCH at a stand-in on 127.0.0.1; a phone sets
    // neither, so it keeps the SSDP multicast group.
    private val SSDP_ADDR = System.getProperty("jbbf.ssdp.addr") ?: "239.255.255.250"
    private val SSDP_PORT = System.getProperty("jbbf.ssdp.port")?.toIntOrNull() ?: 1900
    /**
     * Used both as the socket's first timeout and as the length of the reply-collection window.
     */
    private const val RECEIVE_MS = 4_000

    private val searchTargets = listOf(
        "urn:schemas-upnp-org:device:MediaRenderer:1",
        "urn:schemas-upnp-org:device:MediaRenderer:2",
    )

    fun discover(context: Context): List<DlnaRenderer> {
        // Keeps first-seen order and drops repeated locations, since a device may answer both
        // search targets or send duplicate replies.
        val locations = LinkedHashSet<String>()
        withMulticastLock(context) {
            val socket = DatagramSocket(null)
            try {
                socket.reuseAddress = true
                socket.soTimeout = RECEIVE_MS
                // Port 0 takes an ephemeral local port, and SSDP replies come back by unicast to
                // that port.
                socket.bind(InetSocketAddress(0))
                val addr = InetAddress.getByName(SSDP_ADDR)
                for (st in searchTargets) {
                    val msg = buildMSearch(st).toByteArray(Charsets.UTF_8)
                    // Both requests go out before any receive, so replies to either search share
                    // one window.
                    socket.send(DatagramPacket(msg, msg.size, addr, SSDP_PORT))
                }
                val buf = ByteArray(4096)
                val deadline = System.currentTimeMillis() + RECEIVE_MS
                while (System.currentTimeMillis() < deadline) {
                    // Example: with 150 ms left the timeout becomes 200, so the last receive may
                    // run about 50 ms past the deadline. The floor also keeps the timeout from
                    // reaching 0, which would mean waiting forever.
                    val left = (deadline - System.currentTimeMillis()).toInt().coerceAtLeast(200)
                    socket.soTimeout = left
                    try {
                        val p = DatagramPacket(buf, buf.size)
                        socket.receive(p)
                        // The buffer is reused, so only p.length bytes belong to this reply, and
                        // replies longer than 4096 bytes are cut off.
                        val text = String(p.data, 0, p.length, Charsets.UTF_8)
                        // Replies with no LOCATION header are skipped.
                        parseLocation(text)?.let { loc -> locations.add(normalizeLocation(loc)) }
                    } catch (_: SocketTimeoutException) {
                    }
                }
            } finally {
                try {
                    socket.close()
                } catch (_: Exception) {
                }
            }
        }
        val out = mutableListOf<DlnaRenderer>()
        val seenControl = mutableSetOf<String>()
        for (loc in locations) {
            val xml = fetchDeviceDescription(loc) ?: continue
            val (name, ctrl) = DlnaDescriptionParser.parseFriendlyAndAvTransport(xml, loc) ?: continue
            // Deduplicates by control URL, because one renderer can appear under different
            // location strings.
            if (ctrl.isNullOrEmpty() || !seenControl.add(ctrl)) continue
            out.add(
                DlnaRenderer(
                    friendlyName = name.ifBlank { "DLNA" },
                    avTransportControlUrl = ctrl,
                ),
            )
        }
        return out
    }

    private fun <T> withMulticastLock(context: Context, block: () -> T): T {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val mcl = wm?.createMulticastLock("jbbf_dlna_ssdp")
        // Without reference counting, the single release below undoes the acquire.
        mcl?.setReferenceCounted(false)
        try {
            if (mcl != null) {
                try {
                    mcl.acquire()
                } catch (_: Exception) {
                    // 获取失败时仍继续发现
                }
            }
            // If no WifiManager is available, the block still runs without a lock.
            return block()
        } finally {
            if (mcl != null) {
                try {
                    mcl.release()
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * HOST stays fixed to the standard group even when the target address is overridden. MX 3 asks
     * devices to answer within 3 s, inside the 4 s window. Line ends are converted to CRLF.
     */
    private fun buildMSearch(st: String): String =
        """
        M-SEARCH * HTTP/1.1
        HOST: 239.255.255.250:1900
        MAN: "ssdp:discover"
        MX: 3
        ST: $st
        USER-AGENT: jbbf-dlna/1.0

        """.trimIndent().replace("\n", "\r\n")

    private fun parseLocation(response: String): String? {
        for (line in response.lineSequence()) {
            val t = line.trim()
            if (t.startsWith("LOCATION:", ignoreCase = true)) {
                return t.substringAfter(':', "").trim()
            }
        }
        return null
    }

    private fun normalizeLocation(loc: String): String = loc.trim().removeSuffix("/")

    private fun fetchDeviceDescription(location: String): String? = try {
        val conn = URL(location).openConnection() as HttpURLConnection
        conn.connectTimeout = 5_000
        conn.readTimeout = 8_000
        conn.requestMethod = "GET"
        conn.inputStream.use { ins ->
            BufferedReader(InputStreamReader(ins, Charsets.UTF_8)).readText()
        }
    } catch (_: Exception) {
        // Any failure, including a bad URL, a timeout, or an HTTP error status that makes
        // inputStream throw, drops this location.
        null
    }
}
