package com.lorreria.wn.jbbf.dlna

import android.content.Context
import android.net.wifi.WifiManager

/**
 * 本机在局域网中的地址，渲染器通过它回连本地 HTTP 服务。
 */
object LanAddress {

    /**
     * The Wi-Fi IPv4 address as dotted text, or null without a Wi-Fi connection. Renderers sit
     * on the Wi-Fi LAN, so a mobile-data address would be useless to them.
     */
    @Suppress("DEPRECATION") // connectionInfo is the one call that works on every API level.
    fun primaryLanHost(context: Context): String? {
        val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val ip = try {
            wm?.connectionInfo?.ipAddress ?: 0
        } catch (_: SecurityException) {
            0
        }
        if (ip == 0) return null
        // WifiInfo packs the address with the first octet in the lowest byte.
        return (0 until 4).joinToString(".") { ((ip shr (it * 8)) and 0xff).toString() }
    }
}
