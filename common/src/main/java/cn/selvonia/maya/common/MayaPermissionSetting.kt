/*
 * Receives the readable names of denied permissions, such as "Camera", from a MayaPermission call.
 */
package cn.selvonia.maya.common

/**
 * Passed to a MayaPermission method, it hears the readable names of the denied permissions
 * instead of the activity's tip.
 */
interface MayaPermissionSetting {

    fun action(names: List<String>)
}
