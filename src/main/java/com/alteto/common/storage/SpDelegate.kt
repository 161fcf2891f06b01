/*
 * Provides SharedPreferences by name, using one optionally cached default instance.
 */
package com.alteto.common.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * SharedPreferences 委托，默认名「common_sp」；可选在初始化时缓存默认实例。
 */
object SpDelegate {

    private const val DEFAULT_NAME = "common_sp"

    /**
     * Volatile so that a value written by init is visible to getSp calls on other threads.
     */
    @Volatile
    private var defaultSp: SharedPreferences? = null

    /** 初始化默认 SP 实例 */
    fun init(context: Context, name: String = DEFAULT_NAME) {
        defaultSp = context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /** 获取 SP；name 为 "common_sp" 且已 init 时用已初始化实例，否则按 name 获取 */
    fun getSp(context: Context, name: String = DEFAULT_NAME): SharedPreferences {
        // The cache is used only for the default name. If init(ctx, "x") ran, getSp(ctx) returns
        // the "x" preferences. Before init, or for any other name, it is looked up fresh.
        return if (name == DEFAULT_NAME && defaultSp != null) {
            defaultSp!!
        } else {
            context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }

    /** 获取已初始化的默认 SP，未初始化返回 null */
    val defaultOrNull: SharedPreferences? get() = defaultSp
}
