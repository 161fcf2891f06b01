/*
 * Holds one tool card's name, description, icon resource and tool type.
 */
package com.lorreria.wn.jbbf.ui.main.tools

data class ToolCard(
    val name: String,
    val desc: String,
    val iconResId: Int,
    val toolType: ToolType
)
