/*
 * Declares what a screen must show: loading dialogs and tips, each from literal text or a string
 * resource.
 */
package cn.selvonia.maya.common

import android.support.annotation.StringRes

/**
 * What a screen shows the user: a loading dialog and tips.
 */
interface ICommV {

    fun showLoadingDialog(msg: String)

    fun showLoadingDialog(@StringRes resId: Int)

    fun hideLoadingDialog()

    fun onTip(msg: String?)

    fun onTip(@StringRes resId: Int)
}
