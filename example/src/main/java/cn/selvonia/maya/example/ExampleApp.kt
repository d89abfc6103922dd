/*
 * Initialises the Preferences store with a private file before any activity reads or saves values
 * through it.
 */
package cn.selvonia.maya.example

import android.content.Context
import cn.selvonia.maya.common.CommApp
import cn.selvonia.maya.common.sharepreference.Preferences

class ExampleApp : CommApp() {

    override fun onCreate() {
        super.onCreate()
        Preferences.init(getSharedPreferences("example", Context.MODE_PRIVATE))
    }
}
