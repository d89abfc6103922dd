/*
 * Drives MainActivity's MayaPermission methods under Robolectric and checks both outcomes. With
 * CAMERA granted, the body runs and changes the status. When CAMERA is denied, the body never
 * runs, and the denial reaches either the activity's tip, whose wording follows the rationale
 * flag, or a passed MayaPermissionSetting. Each denial test goes through denied(), which plays the
 * refusal inside AndPermission's PermissionActivity.
 */
package cn.selvonia.maya.example

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.os.Looper
import cn.selvonia.maya.common.MayaPermissionSetting
import com.yanzhenjie.permission.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PermissionTest {

    /**
     * This is the status after a first launch's initData. A denied call must leave it unchanged,
     * which shows the method body was skipped.
     */
    private val waiting = "Visits: 1. Tap to take a photo."

    private fun screen() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Calls [call] on a new screen, then has AndPermission's own activity hear a denial. */
    private fun denied(rationale: Boolean, call: (MainActivity) -> Unit): MainActivity {
        val activity = screen()
        // The rationale flag picks which tip the denial produces, as the two tip tests assert.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(CAMERA, rationale)
        call(activity)
        // The guarded call starts PermissionActivity instead of running the method, so that
        // activity is rebuilt from the intent taken off the started queue.
        val request = shadowOf(activity).nextStartedActivity
        val asking = Robolectric.buildActivity(PermissionActivity::class.java, request).create().get()
        // The result is answered with the same request code PermissionActivity used, so it matches
        // that request.
        val code = shadowOf(asking).lastRequestedPermission.requestCode
        asking.onRequestPermissionsResult(code, arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED))
        // The denial is handed back through the main looper, so the looper is advanced before the
        // caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        return activity
    }

    @Test
    fun grantedRunsTheMethod() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA)
        val activity = screen()
        activity.status.performClick()
        // "Camera ready" is the photo_taken text, which appears only if takePhoto's body ran.
        assertEquals("Camera ready", activity.status.text.toString())
    }

    @Test
    fun deniedForGoodAsksToGrant() {
        val activity = denied(false) { it.takePhoto() }
        assertEquals(waiting, activity.status.text.toString())
        assertEquals("请授予[Camera]权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deniedWithRationaleSaysItIsForbidden() {
        val activity = denied(true) { it.takePhoto() }
        assertEquals(waiting, activity.status.text.toString())
        assertEquals("您已经禁止了[Camera]权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun settingHearsTheDenialInsteadOfTheTip() {
        val heard = mutableListOf<String>()
        val activity = denied(false) {
            it.takePhoto(object : MayaPermissionSetting {
                override fun action(names: List<String>) {
                    heard += names
                }
            })
        }
        assertEquals(waiting, activity.status.text.toString())
        assertEquals(listOf("Camera"), heard)
        // With a setting passed, no toast appears at all, so the tip path is skipped.
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
