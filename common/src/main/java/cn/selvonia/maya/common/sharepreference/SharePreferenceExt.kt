/*
 * Lets a String key read, write or remove its entry in the store held by Preferences, with
 * defaults for missing keys.
 */
package cn.selvonia.maya.common.sharepreference

import android.content.SharedPreferences

/**
 *定义了一个扩展函数edit，
 *在editor上执行func后apply
 **/
inline fun SharedPreferences.edit(func: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.func()
    // apply writes the edits to memory at once and saves them to disk in the background, without
    // blocking.
    editor.apply()
}

/**
 * Written infix, as in "count" save 3, which stores the Int 3.
 */
infix fun <A> String.save(that: A) = Preferences.save(this, that)

fun String.getString(def: String = ""): String {
    return Preferences.pref.getString(this, def)
}

fun String.getInt(def: Int = 0): Int {
    return Preferences.pref.getInt(this, def)
}

fun String.getLong(def: Long = 0L): Long {
    return Preferences.pref.getLong(this, def)
}

fun String.getFloat(def: Float = 0F): Float {
    return Preferences.pref.getFloat(this, def)
}

fun String.getBoolean(def: Boolean = false): Boolean {
    return Preferences.pref.getBoolean(this, def)
}

fun String.clear() = Preferences.clear(this)
