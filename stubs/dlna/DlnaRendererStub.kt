// A stand-in for a DLNA MediaRenderer (a TV or speaker on the LAN). A renderer is not rebuilt;
// this plain stand-in lets the cast code run on this machine: it answers SSDP M-SEARCH on
// 127.0.0.1 at the port in the jbbf.ssdp.port setting, serves its device description, takes
// SetAVTransportURI and Play, and on Play fetches the URI it was given and keeps the bytes.
// Binds 127.0.0.1 only and fetches only from 127.0.0.1.
package stubs.dlna

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class DlnaRendererStub(private val friendlyName: String) {

    /** What the last Play fetched from the remembered URI; null before any Play succeeded. */
    @Volatile
    var receivedBytes: ByteArray? = null
        private set

    @Volatile
    private var currentUri: String? = null
    private val loopback = InetAddress.getByName("127.0.0.1")
    private lateinit var http: HttpServer
    private lateinit var udp: DatagramSocket

    fun start() {
        http = HttpServer.create(InetSocketAddress(loopback, 0), 0)
        http.createContext("/") { ex ->
            try {
                answerHttp(ex)
            } finally {
                ex.close()
            }
        }
        http.start()
        val port = System.getProperty("jbbf.ssdp.port")?.toIntOrNull()
            ?: error("jbbf.ssdp.port is not set (surefire sets it)")
        udp = DatagramSocket(InetSocketAddress(loopback, port))
        Thread({ answerSsdp() }, "dlna-stub-ssdp").apply { isDaemon = true }.start()
    }

    fun stop() {
        udp.close()
        http.stop(0)
    }

    private fun answerSsdp() {
        val buf = ByteArray(2048)
        while (!udp.isClosed) {
            val p = DatagramPacket(buf, buf.size)
            try {
                udp.receive(p)
            } catch (_: Exception) {
                return
            }
            val lines = String(p.data, 0, p.length, Charsets.UTF_8).split("\r\n")
            val st = header(lines, "ST") ?: continue
            if (!lines[0].startsWith("M-SEARCH") || header(lines, "MAN") != "\"ssdp:discover\"") continue
            // A MediaRenderer:1 device answers searches for version 1 and for everything.
            if (st != "ssdp:all" && st != DEVICE_TYPE) continue
            // Unlike a UPnP device, this stub replies at once instead of after a random wait up to
            // MX. It sends one reply for ssdp:all rather than one for each of root device, uuid,
            // device type and service type, and it ignores searches for upnp:rootdevice, its uuid
            // or the AVTransport type.
            val reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n" +
                "LOCATION: http://127.0.0.1:${http.address.port}/description.xml\r\n" +
                "SERVER: stub/1.0 UPnP/1.0 stub-renderer/1.0\r\nST: $DEVICE_TYPE\r\n" +
                "USN: uuid:$UUID::$DEVICE_TYPE\r\n\r\n"
            val bytes = reply.toByteArray(Charsets.UTF_8)
            udp.send(DatagramPacket(bytes, bytes.size, p.socketAddress))
        }
    }

    private fun header(lines: List<String>, name: String): String? = lines
        .firstOrNull { it.substringBefore(':').trim().equals(name, ignoreCase = true) }
        ?.substringAfter(':')?.trim()

    private fun answerHttp(ex: HttpExchange) {
        val path = ex.requestURI.path
        when {
            ex.requestMethod == "GET" && path == "/description.xml" ->
                send(ex, 200, "text/xml; charset=\"utf-8\"", description())
            ex.requestMethod == "POST" && path == CONTROL_PATH -> soap(ex)
            else -> send(ex, 500, "text/plain", "unsupported")
        }
    }

    /**
     * Unlike a MediaRenderer:1 device, this description lists only AVTransport, without the
     * required ConnectionManager and RenderingControl services, and the SCPD and event URLs it
     * names get the 500 reply from answerHttp.
     */
    private fun description(): String {
        val name = friendlyName.replace("&", "&amp;").replace("<", "&lt;")
        return """<?xml version="1.0"?>
<root xmlns="urn:schemas-upnp-org:device-1-0"><specVersion><major>1</major><minor>0</minor></specVersion>
<device><deviceType>$DEVICE_TYPE</deviceType><friendlyName>$name</friendlyName><UDN>uuid:$UUID</UDN>
<serviceList><service><serviceType>$SERVICE_TYPE</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>
<SCPDURL>avt.xml</SCPDURL><controlURL>${CONTROL_PATH.removePrefix("/")}</controlURL><eventSubURL>avt/event</eventSubURL></service>
</serviceList></device></root>"""
    }

    /** The action comes from SOAPACTION and must match the element in the body. */
    private fun soap(ex: HttpExchange) {
        val action = ex.requestHeaders.getFirst("SOAPACTION")?.trim('"', ' ')?.substringAfter('#')
        val doc = try {
            DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
                .newDocumentBuilder().parse(ex.requestBody)
        } catch (_: Exception) {
            return fault(ex, 401)
        }
        val el = doc.getElementsByTagNameNS(SERVICE_TYPE, action ?: "").item(0) as? Element
            ?: return fault(ex, 401)
        fun arg(n: String) = el.getElementsByTagName(n).item(0)?.textContent
        if (arg("InstanceID") != "0") return fault(ex, 718)
        // A real AVTransport also takes Stop, GetTransportInfo, GetPositionInfo and its other
        // required actions, but this stub answers any action except these two with fault 401.
        when (action) {
            "SetAVTransportURI" -> {
                val uri = arg("CurrentURI")?.trim()
                if (uri.isNullOrEmpty() || arg("CurrentURIMetaData") == null) return fault(ex, 402)
                currentUri = uri
            }
            "Play" -> {
                if (arg("Speed") != "1") return fault(ex, 717)
                val uri = currentUri ?: return fault(ex, 701)
                receivedBytes = fetch(uri) ?: return fault(ex, 716)
            }
            else -> return fault(ex, 401)
        }
        send(
            ex, 200, "text/xml; charset=\"utf-8\"",
            """<?xml version="1.0"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" """ +
                """s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/"><s:Body>""" +
                """<u:${action}Response xmlns:u="$SERVICE_TYPE"/></s:Body></s:Envelope>""",
        )
    }

    /** Only loopback sources: the stand-in never reaches beyond this machine. */
    private fun fetch(uri: String): ByteArray? = try {
        val url = URL(uri)
        if (url.protocol != "http" || url.host != "127.0.0.1") null
        else (url.openConnection() as HttpURLConnection).run {
            connectTimeout = 5_000
            readTimeout = 5_000
            if (responseCode == 200) inputStream.use { it.readBytes() } else null
        }
    } catch (_: Exception) {
        null
    }

    private fun fault(ex: HttpExchange, code: Int) = send(
        ex, 500, "text/xml; charset=\"utf-8\"",
        """<?xml version="1.0"?><s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body>""" +
            """<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>""" +
            """<UPnPError xmlns="urn:schemas-upnp-org:control-1-0"><errorCode>$code</errorCode></UPnPError>""" +
            """</detail></s:Fault></s:Body></s:Envelope>""",
    )

    private fun send(ex: HttpExchange, status: Int, type: String, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private companion object {
        const val DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1"
        const val SERVICE_TYPE = "urn:schemas-upnp-org:service:AVTransport:1"
        const val UUID = "5f1c7e2a-0000-4000-8000-000000000001"
        const val CONTROL_PATH = "/avt/control"
    }
}
