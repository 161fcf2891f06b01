/*
 * Placeholder intent and state types for screens without real MVI logic. EmptyState needs its noop
 * field because a data class needs one property.
 */
package com.lorreria.wn.jbbf.mvi

import com.alteto.common.mvi.BaseIntent
import com.alteto.common.mvi.BaseState

/**
 * 轻量 MVI：实现 common [BaseIntent]/[BaseState] 的空占位类型。
 */
object SimpleMvi {
    object EmptyIntent : BaseIntent

    data class EmptyState(val noop: Int = 0) : BaseState
}
