@file:JvmName("ApiFactoryProcessorKt")

package cn.selvonia.maya.processor

/**
 * The kotlin.Metadata annotation class, looked up once on first use; null when it cannot be
 * loaded.
 */
@Suppress("UNCHECKED_CAST")
val kotlinMetadataClass: Class<Annotation>? by lazy {
    try {
        Class.forName("kotlin.Metadata") as Class<Annotation>
    } catch (e: Throwable) {
        null
    }
}
