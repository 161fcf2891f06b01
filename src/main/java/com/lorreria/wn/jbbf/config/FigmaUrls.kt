/*
 * Holds remote asset addresses for design images, named by screen: splash, scan and guide. Each
 * value is a compile-time constant, so it is inlined wherever it is read and can also appear in
 * annotations.
 */
package com.lorreria.wn.jbbf.config

/**
 * Figma MCP 设计稿资源地址。
 */
object FigmaUrls {
    const val SPLASH_BG = "https://www.figma.com/api/mcp/asset/d0ad15d4-b5aa-4139-84e5-386bec26ded8"
    const val SCAN_BG = "https://www.figma.com/api/mcp/asset/9436029e-e6e7-46dd-bb28-02eafaadbc19"
    const val SPLASH_CHEVRON = "https://www.figma.com/api/mcp/asset/c6908f83-5728-4bd7-9b50-422c87d4303a"
    const val SPLASH_ICON = "https://www.figma.com/api/mcp/asset/3a9d08e3-0924-4672-93ec-afe7d6447b64"
    /** 引导页背景后层 */
    const val GUIDE_BG_BACK = "https://www.figma.com/api/mcp/asset/4db26bfb-2f95-4a5c-9c4a-e55ee506119f"
    /** 引导页背景前层 */
    const val GUIDE_BG_FRONT = "https://www.figma.com/api/mcp/asset/756416f8-ee8d-4905-a56b-b7e1a260a235"
    /**
     * The three GUIDE_STATUS_ assets sit beside the two guide background layers and are named for
     * the signal, Wi-Fi and battery icons.
     */
    const val GUIDE_STATUS_SIGNAL = "https://www.figma.com/api/mcp/asset/ea7b713f-df6b-46b7-b1bb-564cbba95009"
    const val GUIDE_STATUS_WIFI = "https://www.figma.com/api/mcp/asset/dd56f8a2-6ae4-4d72-9140-de1405755757"
    const val GUIDE_STATUS_BATTERY = "https://www.figma.com/api/mcp/asset/76740e69-8520-4c0e-bd0c-ff7991db5537"
}
