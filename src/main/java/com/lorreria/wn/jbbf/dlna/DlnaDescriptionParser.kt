package com.lorreria.wn.jbbf.dlna

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.net.URL

/**
 * 解析 UPnP 设备描述（LOCATION 指向的 XML）。
 */
object DlnaDescriptionParser {

    private const val DEVICE_NS = "urn:schemas-upnp-org:device-1-0"
    private const val AV_TRANSPORT_PREFIX = "urn:schemas-upnp-org:service:AVTransport:"

    /**
     * Returns the root device's friendlyName ("" when absent) and the AVTransport controlURL made
     * absolute, or null as the second value when there is no AVTransport service or its URL cannot
     * be resolved. Returns null when [xml] is not a UPnP device description.
     *
     * Relative control URLs resolve against URLBase when the description has one, else against
     * [location], the URL the description was fetched from (UPnP Device Architecture 1.0).
     */
    fun parseFriendlyAndAvTransport(xml: String, location: String): Pair<String, String?>? {
        // The pull parser never fetches DTDs or external entities, so a hostile description on
        // the LAN cannot make the phone open other connections.
        val parser = Xml.newPullParser()
        var friendlyName: String? = null
        var urlBase: String? = null
        var controlUrl: String? = null
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
            parser.setInput(StringReader(xml))
            if (parser.nextTag() != XmlPullParser.START_TAG ||
                parser.name != "root" || parser.namespace != DEVICE_NS
            ) {
                return null
            }
            // Services of embedded devices count too: some TVs keep the renderer as an embedded
            // device under a root of another type.
            var serviceType: String? = null
            var serviceControl: String? = null
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Vendor elements in other namespaces (dlna:X_DLNADOC and the like) are skipped.
                if (parser.namespace != DEVICE_NS) continue
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> when (parser.name) {
                        "URLBase" -> if (parser.depth == 2) urlBase = parser.nextText().trim()
                        // The first friendlyName is the root device's; it precedes its deviceList.
                        "friendlyName" -> if (friendlyName == null) friendlyName = parser.nextText().trim()
                        "service" -> {
                            serviceType = null
                            serviceControl = null
                        }
                        "serviceType" -> serviceType = parser.nextText().trim()
                        "controlURL" -> serviceControl = parser.nextText().trim()
                    }
                    XmlPullParser.END_TAG -> if (parser.name == "service" && controlUrl == null &&
                        serviceType?.startsWith(AV_TRANSPORT_PREFIX) == true &&
                        !serviceControl.isNullOrEmpty()
                    ) {
                        controlUrl = serviceControl
                    }
                }
            }
        } catch (_: Exception) {
            // Broken XML or plain text (an error page, say) is not a description.
            return null
        }
        val absolute = controlUrl?.let { ctrl ->
            try {
                URL(URL(urlBase?.ifEmpty { null } ?: location), ctrl).toString()
            } catch (_: Exception) {
                null
            }
        }
        return Pair(friendlyName.orEmpty(), absolute)
    }
}
