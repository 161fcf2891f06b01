/*
 * Supplies a fixed list of four sample video cards for screens that need cards without real data.
 * Each card carries a cover image address, a quality tag with its colour, a duration, a title, and
 * size and date text.
 */
package com.lorreria.wn.jbbf.ui.main.video

import android.graphics.Color

/** 视频卡片的演示数据。 */
object VideoCardDemoData {

    /**
     * Builds a new list on every call. Each card passes 0L as its first argument. The 4K and 1080P
     * tags share one colour and the other two tags share another. The newline inside each title
     * sets where the title splits into two lines.
     */
    fun items(): List<VideoCard> = listOf(
        VideoCard(
            0L,
            coverUrl = "https://www.figma.com/api/mcp/asset/656f7c97-7464-498f-a51b-c2b3eebb726e",
            tagText = "4K",
            tagColor = Color.parseColor("#44DFA3"),
            duration = "01:42:15",
            title = "复仇者联盟：终局之战\n导演剪辑版",
            metaLeft = "4.2 GB",
            metaRight = "2023.10.12",
        ),
        VideoCard(
            0L,
            coverUrl = "https://www.figma.com/api/mcp/asset/8540445b-6144-4095-819f-8451dd8423cc",
            tagText = "高清",
            tagColor = Color.parseColor("#E2E2E8"),
            duration = "00:24:50",
            title = "家庭聚会录像_2024春\n节",
            metaLeft = "856 MB",
            metaRight = "昨天 14:20",
        ),
        VideoCard(
            0L,
            coverUrl = "https://www.figma.com/api/mcp/asset/bd4d6e58-2f75-4779-b3a3-298b4f253522",
            tagText = "1080P",
            tagColor = Color.parseColor("#44DFA3"),
            duration = "02:11:03",
            title = "奥本海默\nOppenheimer.BluRay",
            metaLeft = "12.8 GB",
            metaRight = "2023.09.05",
        ),
        VideoCard(
            0L,
            coverUrl = "https://www.figma.com/api/mcp/asset/04d1cf87-432d-4524-be7e-de5a038bb09f",
            tagText = "SD",
            tagColor = Color.parseColor("#E2E2E8"),
            duration = "00:08:12",
            title = "技术部产品宣讲演示视\n频.mp4",
            metaLeft = "142 MB",
            metaRight = "2 小时前",
        ),
    )
}
