package com.alteto.common.mvi

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * MVI ViewModel：持有页面状态 [state]，由子类在 [handleIntent] 中处理意图并更新 [mutableState]。
 */
abstract class BaseViewModel<I : BaseIntent, S : BaseState>(initialState: S) : ViewModel() {

    /** Subclasses write here; pages only see the read-only [state]. */
    protected val mutableState = MutableStateFlow(initialState)

    val state: StateFlow<S> = mutableState.asStateFlow()

    abstract suspend fun handleIntent(intent: I)
}
