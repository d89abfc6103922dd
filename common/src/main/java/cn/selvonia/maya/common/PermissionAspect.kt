/*
 * Wraps every method annotated with MayaPermission, requesting the annotation's permissions
 * through AndPermission on CommApp's last activity and running the method body only once they are
 * granted. On denial, the denied permissions are turned into readable text, which goes either to a
 * default tip or to the last MayaPermissionSetting argument.
 */
package cn.selvonia.maya.common

import cn.selvonia.maya.annotation.MayaPermission
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect

@Aspect
class PermissionAspect{

    @Around("execution(@cn.selvonia.maya.annotation.MayaPermission * *(..)) && @annotation(permission)")
    fun aroundJoinPoint(joinPoint: ProceedingJoinPoint,permission: MayaPermission){
        val activity = CommApp.lastActivity
        val args = joinPoint.args
        // the last MayaPermissionSetting argument, if any, handles denial instead of the default tip
        val setting  = args.filterIsInstance<MayaPermissionSetting>().lastOrNull()
        AndPermission.with(activity).
        permission(permission.value).
        onDenied{

            val per = Permission.transformText(activity,*it.toTypedArray())
            // The two branches differ only in the default tip text; a setting receives the same
            // text either way.
            if(AndPermission.hasAlwaysDeniedPermission(activity,*it.toTypedArray())){
                if(setting == null){
                    activity.onTip("请授予%s权限".format(per))
                }else{
                    setting.action(per )
                }
            }else{
                if(setting == null){
                    activity.onTip("您已经禁止了%s权限".format(per))
                }else{
                    setting.action(per )
                }
            }
        }
            .onGranted { joinPoint.proceed() }
            .start()

    }
}
