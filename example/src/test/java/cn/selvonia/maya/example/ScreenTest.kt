/*
 * Checks CommActivity's contract through MainActivity: the order of the onCreate hooks, replay of
 * lifecycle events to a listener, CommApp's last-activity tracking, the startActivity helper and
 * the Preferences extension functions. Robolectric gives each test a fresh application, so the
 * visit count starts from zero and the stored keys begin empty.
 */
package cn.selvonia.maya.example

import android.os.Bundle
import cn.selvonia.maya.common.CommApp
import cn.selvonia.maya.common.ILifeCycleListener
import cn.selvonia.maya.common.sharepreference.clear
import cn.selvonia.maya.common.sharepreference.getBoolean
import cn.selvonia.maya.common.sharepreference.getFloat
import cn.selvonia.maya.common.sharepreference.getInt
import cn.selvonia.maya.common.sharepreference.getLong
import cn.selvonia.maya.common.sharepreference.getString
import cn.selvonia.maya.common.sharepreference.save
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Records each hook's name as it runs. It calls the real MainActivity hooks where views or data
 * are needed, so status still gets bound and filled.
 */
class RecordingActivity : MainActivity() {
    val calls = mutableListOf<String>()

    /**
     * This skips super, so only the call itself is recorded.
     */
    override fun initSetting() {
        calls += "initSetting"
    }

    /**
     * Records before delegating, so the entry lands between initSetting and initView.
     */
    override fun setContentView(layoutResID: Int) {
        calls += "setContentView"
        super.setContentView(layoutResID)
    }

    /**
     * super comes first so status is bound before the call is logged.
     */
    override fun initView() {
        super.initView()
        calls += "initView"
    }

    override fun initListener() {
        calls += "initListener"
        super.initListener()
    }

    override fun initData() {
        calls += "initData"
        super.initData()
    }
}

@RunWith(RobolectricTestRunner::class)
class ScreenTest {

    @Test
    fun onCreateRunsTheHooksInOrder() {
        val activity = Robolectric.buildActivity(RecordingActivity::class.java).create().get()
        assertEquals(listOf("initSetting", "setContentView", "initView", "initListener", "initData"), activity.calls)
        assertEquals(R.id.status, activity.status.id)
        // Seeing the count of 1 proves that initData ran after initView bound status.
        assertEquals("Visits: 1. Tap to take a photo.", activity.status.text.toString())
    }

    @Test
    fun listenerHearsTheLifecycle() {
        val heard = mutableListOf<String>()
        val listener = object : ILifeCycleListener {
            override fun onCreate(savedInstanceState: Bundle?) { heard += "onCreate" }
            override fun onStart() { heard += "onStart" }
            override fun onResume() { heard += "onResume" }
            override fun onPause() { heard += "onPause" }
            override fun onStop() { heard += "onStop" }
            override fun onDestroy() { heard += "onDestroy" }
        }
        val early = Robolectric.buildActivity(MainActivity::class.java)
        // Setting the listener before create lets it hear every event from onCreate through
        // onDestroy.
        early.get().setOnLifeCycleListener(listener)
        early.setup().pause().stop().destroy()
        assertEquals(listOf("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), heard)

        heard.clear()
        // Set after create, the listener hears nothing of the past; it gets only the later
        // onStart, so earlier events are not replayed.
        val late = Robolectric.buildActivity(MainActivity::class.java).create()
        late.get().setOnLifeCycleListener(listener)
        late.start()
        assertEquals(listOf("onStart"), heard)
    }

    @Test
    fun appKnowsTheLastActivity() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The newer activity is only created, not resumed, yet it becomes the last one because
        // onActivityCreated also updates the field.
        val second = Robolectric.buildActivity(MainActivity::class.java).create()
        assertSame(second.get(), CommApp.lastActivity)
        // Resuming the first activity again makes it the last one, since the latest
        // create-or-resume event wins.
        first.pause().resume()
        assertSame(first.get(), CommApp.lastActivity)
    }

    @Test
    fun startActivityPassesBundleAndRequestCode() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        activity.startActivity(MainActivity::class.java, Bundle().apply { putString("from", "main") })
        val started = shadow.nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("main", started.getStringExtra("from"))

        // A null class starts nothing.
        activity.startActivity(null as Class<*>?)
        assertNull(shadow.nextStartedActivity)

        // With finished and a request code, the call starts for a result with code 7 and finishes
        // the caller.
        activity.startActivity(MainActivity::class.java, finished = true, requestCode = 7)
        assertEquals(7, shadow.nextStartedActivityForResult.requestCode)
        assertTrue(activity.isFinishing)
        // The activity is now finishing, and the test expects a further startActivity to start
        // nothing.
        shadow.clearNextStartedActivities()
        activity.startActivity(MainActivity::class.java)
        assertNull(shadow.nextStartedActivity)
    }

    @Test
    fun preferencesReadBackWhatWasSaved() {
        "s" save "maya"
        "i" save 3
        "l" save 4L
        "f" save 1.5F
        "b" save true
        "d" save 2.5
        assertEquals("maya", "s".getString())
        assertEquals(3, "i".getInt())
        assertEquals(4L, "l".getLong())
        assertEquals(1.5F, "f".getFloat())
        assertTrue("b".getBoolean())
        // A Double saved this way reads back through getString as "2.5".
        assertEquals("2.5", "d".getString())
        assertEquals("none", "missing".getString("none"))
        assertEquals(9, "missing".getInt(9))
        "s".clear()
        // After clear, the key falls back to getString's default, which the test expects to be "".
        assertEquals("", "s".getString())
    }
}
