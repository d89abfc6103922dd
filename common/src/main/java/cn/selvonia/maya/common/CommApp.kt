/*
 * Tracks the most recently created or resumed CommActivity by registering itself for every
 * activity's lifecycle callbacks. Only the created and resumed events update the tracked activity.
 */
package cn.selvonia.maya.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the CommActivity most recently created or resumed in [lastActivity].
 */
open class CommApp : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * This is lateinit, so reading it before any CommActivity is created throws. Whichever
         * CommActivity was created or resumed last wins, and no callback resets it.
         */
        lateinit var lastActivity: CommActivity
    }

    override fun onCreate() {
        super.onCreate()
        // Registering in onCreate, before any activity starts, lets the create and resume
        // callbacks below see every activity.
        registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is CommActivity) lastActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is CommActivity) lastActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
