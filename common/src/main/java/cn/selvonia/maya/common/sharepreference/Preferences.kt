/*
 * Keeps one SharedPreferences that init stores and writes to it through the edit extension. init
 * must run before save or clear, or reading the lateinit pref throws.
 */
package cn.selvonia.maya.common.sharepreference

import android.content.SharedPreferences

object Preferences {

    fun init(preference: SharedPreferences) {
        pref = preference
    }

    fun save(key: String, value: Any?) {
        pref.edit {
            // The value's runtime type picks the typed put. Any other value, null included, is
            // stored as its toString text, so a Double 1.5 becomes the string "1.5".
            when (value) {
                is Int     -> putInt(key, value)
                is Long    -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                is Float   -> putFloat(key, value)
                is String  -> putString(key, value)
                else       -> putString(key, value.toString())
            }
        }
    }

    lateinit var pref: SharedPreferences
        private set

    fun clear(key: String) {
        pref.edit {
            remove(key)
        }
    }
}
