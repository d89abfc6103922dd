/*
 * Base activity that runs a fixed setup sequence in onCreate and passes each lifecycle callback to
 * one optional listener after the superclass call. Subclasses supply the layout and override empty
 * hooks for settings, views, listeners and data. The ICommV loading and tip methods are empty here
 * for subclasses to fill. A helper starts other activities with optional extras, a request code
 * and finishing of this one.
 */
package cn.selvonia.maya.common

import android.content.Intent
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatDelegate
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

abstract class CommActivity : RxAppCompatActivity(), ICommV {

    /**
     * Runs on every construction, so vector drawables from resources are enabled before any layout
     * is inflated.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * Holds only one listener; setOnLifeCycleListener replaces any earlier one.
     */
    var mListener: ILifeCycleListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener sees onCreate only if it was set before this point; one set in initView or
        // later misses it.
        manageSavedInstanceState(savedInstanceState)
        // initSetting runs before setContentView, so views are not yet available there; initView
        // runs after.
        initSetting()
        setContentView(layoutId())
        initView()
        initListener()
        // onCreate runs on the main thread, where runOnUiThread executes the block at once, so
        // initData still finishes inside onCreate.
        runOnUiThread { initData() }
    }

    @LayoutRes
    abstract fun layoutId(): Int

    protected fun manageSavedInstanceState(savedInstanceState: Bundle?) {
        mListener?.onCreate(savedInstanceState)
    }

    open fun initView() {

    }

    open fun initListener() {

    }

    open fun initSetting() {

    }

    open fun initData() {

    }

    // A requestCode of -1 starts the activity without expecting a result
    fun startActivity(cls: Class<*>?, bundle: Bundle? = null, finished: Boolean = false, requestCode: Int = -1) {
        // A null class or an activity that is already finishing makes the whole call do nothing.
        if (cls != null && !isFinishing) {
            val intent = Intent()
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            intent.setClass(this, cls)
            if (requestCode != -1) {
                startActivityForResult(intent, requestCode)
            } else {
                startActivity(intent)
            }
            if (finished) finish()
        }
    }

    fun setOnLifeCycleListener(listener: ILifeCycleListener) {
        this.mListener = listener
    }

    override fun showLoadingDialog(msg: String) {

    }

    override fun showLoadingDialog(@StringRes resId: Int) {

    }

    override fun hideLoadingDialog() {

    }

    override fun onTip(msg: String?) {

    }

    override fun onTip(@StringRes resId: Int) {

    }


    override fun onPause() {
        super.onPause()
        mListener?.onPause()
    }

    override fun onStart() {
        super.onStart()
        mListener?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mListener?.onResume()
    }

    override fun onStop() {
        super.onStop()
        mListener?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mListener?.onDestroy()
    }

}
