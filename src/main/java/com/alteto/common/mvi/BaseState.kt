package com.alteto.common.mvi

/**
 * 页面状态（MVI 的 S），由 [BaseViewModel.state] 发出。
 */
interface BaseState
