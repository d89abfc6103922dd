package cn.selvonia.maya.annotation

/**
 * The annotated method runs through PermissionAspect once the permissions in [value] are granted.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class MayaPermission(vararg val value: String)
