package com.lorreria.wn.jbbf.dlna

/**
 * 局域网内可投屏的 DLNA 渲染器：设备描述里的 friendlyName，以及 AVTransport 服务的绝对控制地址。
 */
data class DlnaRenderer(
    val friendlyName: String,
    val avTransportControlUrl: String,
)
