/*
 * Mirrors the six Activity lifecycle callbacks so an outside object can follow one CommActivity.
 */
package cn.selvonia.maya.common

import android.os.Bundle

/**
 * Hears the lifecycle of the CommActivity it is set on.
 */
interface ILifeCycleListener {

    fun onCreate(savedInstanceState: Bundle?)

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
