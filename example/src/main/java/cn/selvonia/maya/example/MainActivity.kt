/*
 * Shows a visit count kept in Preferences and, when tapped, runs the camera-guarded takePhoto. It
 * relies on CommActivity calling initView before initListener and initData, because both use
 * status.
 */
package cn.selvonia.maya.example

import android.Manifest
import android.widget.TextView
import android.widget.Toast
import cn.selvonia.maya.annotation.MayaPermission
import cn.selvonia.maya.common.CommActivity
import cn.selvonia.maya.common.MayaPermissionSetting
import cn.selvonia.maya.common.sharepreference.getInt
import cn.selvonia.maya.common.sharepreference.save

/**
 * Counts the visits and, when tapped, takes a photo once the camera is allowed.
 */
open class MainActivity : CommActivity() {

    /**
     * Set in initView; touching it earlier throws, since it is lateinit.
     */
    lateinit var status: TextView

    override fun layoutId() = R.layout.activity_main

    override fun initView() {
        status = findViewById(R.id.status)
    }

    override fun initListener() {
        status.setOnClickListener { takePhoto() }
    }

    override fun initData() {
        // A missing key reads as the default, so the first launch shows 1 and saves 1; each later
        // launch adds one.
        val visits = "visits".getInt() + 1
        "visits" save visits
        status.text = getString(R.string.visits, visits)
    }

    /**
     * The body runs only after CAMERA is granted; the tests expect a denial to leave status
     * untouched.
     */
    @MayaPermission(Manifest.permission.CAMERA)
    fun takePhoto() {
        status.setText(R.string.photo_taken)
    }

    /**
     * As takePhoto, but a denial goes to [setting] instead of the tip.
     */
    @MayaPermission(Manifest.permission.CAMERA)
    fun takePhoto(setting: MayaPermissionSetting) {
        status.setText(R.string.photo_taken)
    }

    /**
     * Tips surface as toasts, which the permission tests read back with ShadowToast.
     */
    override fun onTip(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
