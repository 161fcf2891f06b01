package com.alteto.common.mvi

/**
 * 页面发给 [BaseViewModel] 的意图（MVI 的 I）。
 */
interface BaseIntent
