/*
 * Tests the DLNA casting pieces over loopback. SsdpDiscovery finds a DlnaRendererStub,
 * AvTransportClient sends it the media URL, and the renderer pulls the file from
 * LocalMediaHttpServer. The server's byte-range, HEAD and 404 answers are checked separately.
 * DlnaDescriptionParser is fed hand-built device descriptions to show how the control URL is
 * resolved against the description location and an optional URLBase. LanAddress is checked to take
 * its host from the Wi-Fi connection info.
 */
package com.lorreria.wn.jbbf.dlna

import android.content.Context
import android.net.wifi.WifiManager
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import stubs.dlna.DlnaRendererStub

@RunWith(RobolectricTestRunner::class)
class DlnaCastTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Binding port 0 lets the system choose a free port; the socket is closed so the server can
     * bind that port next.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }
    /**
     * deleteOnExit removes the file when the JVM ends.
     */
    private fun tempFile(bytes: ByteArray) =
        File.createTempFile("cast", ".mp4").apply { deleteOnExit(); writeBytes(bytes) }

    /** Casting as VideoDetailActivity runs it: discover, serve the file, SetAVTransportURI + Play. */
    @Test
    fun castsFileToDiscoveredRenderer() {
        // Started before discovery so that it can answer the search.
        val stub = DlnaRendererStub("客厅电视").apply { start() }
        // A fixed seed gives the same 300 000 bytes on every run, unlikely to match by chance.
        val file = tempFile(Random(8).nextBytes(300_000))
        val port = freePort()
        val server = LocalMediaHttpServer(port, file, LocalMediaHttpServer.mimeForFile(file))
        try {
            // single also fails unless exactly one renderer answered.
            val device = SsdpDiscovery.discover(context).single()
            assertEquals("客厅电视", device.friendlyName)
            // The message argument shows the actual URL if the match fails.
            assertTrue(device.avTransportControlUrl, device.avTransportControlUrl.matches(Regex("http://127\\.0\\.0\\.1:\\d+/avt/control")))
            // The server must be listening before Play, because the renderer fetches the media URL
            // during the call.
            server.start(8_000)
            // The '&' must reach the renderer escaped, or its SOAP body would not parse.
            assertTrue(AvTransportClient.setUriAndPlay(device.avTransportControlUrl, "http://127.0.0.1:$port/jbbf-media?a=1&b=2"))
            // The renderer downloaded the whole file from the local server.
            assertArrayEquals(file.readBytes(), stub.receivedBytes)
        } finally {
            // Both are stopped even when an assertion fails, so their ports and threads do not
            // carry over into other tests.
            server.stop()
            stub.stop()
        }
    }

    @Test
    fun parserResolvesAvTransportControlUrl() {
        // The description's location, which relative control URLs resolve against.
        val loc = "http://127.0.0.1:1/dev/desc.xml"
        // A RenderingControl service that the parser has to skip when looking for AVTransport.
        val rc = "<service><serviceType>urn:schemas-upnp-org:service:RenderingControl:1</serviceType><controlURL>/rc</controlURL></service>"
        fun avt(ctrl: String) = "<service><serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType><controlURL>$ctrl</controlURL></service>"
        fun parse(services: String, urlBase: String = "") = DlnaDescriptionParser.parseFriendlyAndAvTransport(
            """<?xml version="1.0"?><root xmlns="urn:schemas-upnp-org:device-1-0">$urlBase<device>""" +
                "<friendlyName>TV</friendlyName><serviceList>$services</serviceList></device></root>",
            loc,
        )
        // A relative ctl resolves against the location's directory: /dev/desc.xml becomes
        // /dev/ctl.
        assertEquals("TV" to "http://127.0.0.1:1/dev/ctl", parse(rc + avt("ctl")))
        // A leading slash resolves from the host root.
        assertEquals("TV" to "http://127.0.0.1:1/ctl", parse(avt("/ctl")))
        // An absolute control URL is kept as it is, even when it points to another port.
        assertEquals("TV" to "http://127.0.0.1:2/x", parse(avt("http://127.0.0.1:2/x")))
        // When URLBase is present, it replaces the location as the base: /base/ plus ctl.
        assertEquals("TV" to "http://127.0.0.1:3/base/ctl", parse(avt("ctl"), "<URLBase>http://127.0.0.1:3/base/</URLBase>"))
        // A device without AVTransport still yields its name, paired with a null URL.
        assertEquals("TV" to null, parse(rc))
        // Text that is not a device description yields null for the whole result.
        assertNull(DlnaDescriptionParser.parseFriendlyAndAvTransport("<html><body>404</body></html>", loc))
        assertNull(DlnaDescriptionParser.parseFriendlyAndAvTransport("not found", loc))
    }

    @Test
    fun serverAnswersRangesHeadAndUnknownPaths() {
        // Byte i holds the value i, so each range's content is easy to check.
        val bytes = ByteArray(100) { it.toByte() }
        val port = freePort()
        val server = LocalMediaHttpServer(port, tempFile(bytes), "video/mp4").apply { start(2_000) }
        fun request(path: String, method: String = "GET", range: String? = null) =
            (URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection).apply {
                requestMethod = method
                range?.let { setRequestProperty("Range", it) }
            }
        try {
            // Three Range forms: bounded 10-19; open-ended 90-, which runs to the last byte 99;
            // and suffix -5, meaning the last five bytes, 95-99.
            for ((range, first, last) in listOf(Triple("bytes=10-19", 10, 19), Triple("bytes=90-", 90, 99), Triple("bytes=-5", 95, 99))) {
                val c = request("/jbbf-media", range = range)
                assertEquals(206, c.responseCode)
                assertEquals("bytes $first-$last/100", c.getHeaderField("Content-Range"))
                assertArrayEquals(bytes.copyOfRange(first, last + 1), c.inputStream.use { it.readBytes() })
            }
            // A start of 100 equals the length, one past the last index 99, so the range cannot be
            // satisfied.
            assertEquals(416, request("/jbbf-media", range = "bytes=100-").responseCode)
            // HEAD answers with the full length and no range.
            val head = request("/jbbf-media", "HEAD")
            assertEquals(200, head.responseCode)
            assertEquals("100", head.getHeaderField("Content-Length"))
            // Only /jbbf-media is served.
            assertEquals(404, request("/other").responseCode)
        } finally {
            server.stop()
        }
    }

    @Test
    fun lanAddressComesFromWifi() {
        // With no Wi-Fi connection info set, no host is found.
        assertNull(LanAddress.primaryLanHost(context))
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"))
        shadowOf(context.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        assertEquals("127.0.0.1", LanAddress.primaryLanHost(context))
    }
}
