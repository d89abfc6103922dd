package cn.selvonia.maya.annotation

/**
 * ApiFactoryProcessor generates a delegating class for each interface annotated with this.
 */
@Target(AnnotationTarget.CLASS)
annotation class InterActor
