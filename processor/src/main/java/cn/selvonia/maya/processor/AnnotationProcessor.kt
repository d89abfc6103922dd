/*
 * Registers for InterActor and, on every round, creates a new ApiFactoryProcessor, handing it the
 * round and this processor. It reads the element utilities, messager and filer captured in init,
 * so init must run before process.
 */
package cn.selvonia.maya.processor

import cn.selvonia.maya.annotation.InterActor
import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Filer
import javax.annotation.processing.Messager
import javax.annotation.processing.ProcessingEnvironment
import javax.annotation.processing.RoundEnvironment
import javax.lang.model.SourceVersion
import javax.lang.model.element.TypeElement
import javax.lang.model.util.Elements

/**
 * Hands each round with InterActor types to ApiFactoryProcessor, which reads the tools set here.
 */
class AnnotationProcessor : AbstractProcessor() {

    /**
     * lateinit: these are available only once the compiler has called init.
     */
    lateinit var mElements: Elements
    lateinit var mMessager: Messager
    lateinit var mFiler: Filer

    override fun init(processingEnv: ProcessingEnvironment) {
        super.init(processingEnv)
        mElements = processingEnv.elementUtils
        mMessager = processingEnv.messager
        mFiler = processingEnv.filer
    }

    /**
     * This matches by canonical name, so only the InterActor annotation triggers this processor.
     */
    override fun getSupportedAnnotationTypes() = setOf(InterActor::class.java.canonicalName)

    override fun getSupportedSourceVersion(): SourceVersion = SourceVersion.latestSupported()

    override fun process(annotations: MutableSet<out TypeElement>, roundEnv: RoundEnvironment): Boolean {
        ApiFactoryProcessor().process(roundEnv, this)
        // Returning true claims InterActor, so other processors are not offered it.
        return true
    }
}
