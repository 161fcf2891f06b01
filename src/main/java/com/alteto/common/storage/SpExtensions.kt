/*
 * Thin extension helpers for reading and writing SharedPreferences. Only getStringOrEmpty adds
 * behavior: it turns a null result into its default.
 */
package com.alteto.common.storage

import android.content.SharedPreferences

/**
 * SharedPreferences 便捷读写扩展。
 */

/** 获取字符串，默认空字符串，避免 NPE */
fun SharedPreferences.getStringOrEmpty(key: String, def: String = ""): String =
    getString(key, def) ?: def

/**
 * This and the following helpers pass their arguments straight to the SharedPreferences or Editor
 * member of the same name and return its result.
 */
fun SharedPreferences.getBoolean(key: String, def: Boolean = false): Boolean =
    getBoolean(key, def)

fun SharedPreferences.getInt(key: String, def: Int = 0): Int =
    getInt(key, def)

fun SharedPreferences.getLong(key: String, def: Long = 0L): Long =
    getLong(key, def)

fun SharedPreferences.Editor.putString(key: String, value: String): SharedPreferences.Editor =
    putString(key, value)

fun SharedPreferences.Editor.putBoolean(key: String, value: Boolean): SharedPreferences.Editor =
    putBoolean(key, value)

fun SharedPreferences.Editor.putInt(key: String, value: Int): SharedPreferences.Editor =
    putInt(key, value)

fun SharedPreferences.Editor.putLong(key: String, value: Long): SharedPreferences.Editor =
    putLong(key, value)

fun SharedPreferences.Editor.remove(key: String): SharedPreferences.Editor =
    remove(key)
