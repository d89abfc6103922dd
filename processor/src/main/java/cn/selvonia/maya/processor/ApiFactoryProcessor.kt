/*
 * Generates one Kotlin class for each type annotated with InterActor, named after the type with a
 * trailing underscore and placed in the same package. Each executable member of the annotated type
 * becomes a function with the same name. That function gets an instance through
 * Http.getInstance().create and forwards the call with the same arguments. Integer and String
 * parameters become Kotlin Int and String, made nullable when the parameter carries the JetBrains
 * Nullable annotation. Files go out through the processor's Filer, and progress is reported as
 * NOTE messages.
 */
package cn.selvonia.maya.processor

import cn.selvonia.maya.annotation.InterActor

import com.squareup.kotlinpoet.ClassName
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.ParameterSpec
import com.squareup.kotlinpoet.TypeSpec
import com.squareup.kotlinpoet.asTypeName

import javax.annotation.processing.RoundEnvironment
import javax.lang.model.element.ExecutableElement
import javax.lang.model.element.VariableElement
import javax.lang.model.util.ElementFilter
import javax.tools.Diagnostic

class ApiFactoryProcessor : IProcessor {
    /**
     * Runs once per round with the shared AnnotationProcessor, which supplies the Elements, Filer
     * and Messager used below.
     */
    override fun process(roundEnv: RoundEnvironment, processor: AnnotationProcessor) {

        // typesIn keeps only class, interface, enum and annotation type elements, so InterActor on
        // a method or field is ignored here.
        ElementFilter.typesIn(roundEnv.getElementsAnnotatedWith(InterActor::class.java)).toList()
            .forEach {
                log(processor, "start handle $it")

                val packageName = processor.mElements.getPackageOf(it).toString()
                log(processor, "InterActor $packageName")
                // The file and class share one name, for example UserApi gives UserApi_ in
                // UserApi's package.
                val fileBuilder = FileSpec.builder(packageName, "${it.simpleName}_")
                val classBuilder = TypeSpec.classBuilder("${it.simpleName}_")
                // Local variable name used in every generated body, for example UserApi becomes
                // userApi.
                val instanceName = "${it.simpleName}".decapitalize()

                classBuilder.addDoc("this is auto generator")


                // For a class, constructors are ExecutableElements as well, so they also pass this
                // filter.
                it.enclosedElements.filterIsInstance<ExecutableElement>().forEach { executableElement ->
                    log(processor, "1--${executableElement.simpleName} ${executableElement.returnType}")

                    val paramsNames = arrayListOf<String>()
                    // The service instance is created inside each generated function body, so
                    // every generated call goes through Http.getInstance().create.
                    val methodBuilder =
                        FunSpec.builder("${executableElement.simpleName}")
                            .addComment("comment")
                            .addStatement(
                                "val $instanceName = %T.getInstance().create(${it.simpleName}::class.java)",
                                ClassName.bestGuess("Http")
                            )

                    executableElement.parameters.filterIsInstance<VariableElement>()
                        .forEach { variableElement ->
                            log(
                                processor,
                                "2--${variableElement.simpleName} ${variableElement.asType()} ${variableElement.constantValue}"
                            )

                            // Nullability is detected only by this exact annotation name, so other
                            // Nullable annotations leave the parameter non-null.
                            val nullableAnnotations = variableElement.annotationMirrors.filter { annotationMirror ->
                                "${annotationMirror.annotationType}" == "org.jetbrains.annotations.Nullable"
                            }
                            // Integer and String are matched by their Java names and replaced by
                            // the bare Kotlin names Int and String, while any other type keeps the
                            // name that asTypeName derives from the mirror.
                            val paramBuilder =

                                if (nullableAnnotations.isNotEmpty())
                                    if (variableElement.asType()
                                            .asTypeName() == ClassName.bestGuess("java.lang.Integer")
                                    ) {
                                        ParameterSpec.builder(
                                            "${variableElement.simpleName}",
                                            ClassName.bestGuess("Int").asNullable()
                                        )
                                    } else if (variableElement.asType()
                                            .asTypeName() == ClassName.bestGuess("java.lang.String")
                                    ) {
                                        ParameterSpec.builder(
                                            "${variableElement.simpleName}",
                                            ClassName.bestGuess("String").asNullable()
                                        )
                                    } else {
                                        ParameterSpec.builder(
                                            "${variableElement.simpleName}",
                                            variableElement.asType().asTypeName().asNullable()
                                        )
                                    }
                                else
                                    if (variableElement.asType()
                                            .asTypeName() == ClassName.bestGuess("java.lang.Integer")
                                    ) {
                                        ParameterSpec.builder(
                                            "${variableElement.simpleName}",
                                            ClassName.bestGuess("Int")
                                        )
                                    } else if (variableElement.asType()
                                            .asTypeName() == ClassName.bestGuess("java.lang.String")
                                    ) {
                                        ParameterSpec.builder(
                                            "${variableElement.simpleName}",
                                            ClassName.bestGuess("String")
                                        )
                                    } else {
                                        ParameterSpec.builder(
                                            "${variableElement.simpleName}",
                                            variableElement.asType().asTypeName()
                                        )
                                    }
                            // Names are collected in declaration order because the forwarded call
                            // passes its arguments by position.
                            paramsNames.add("${variableElement.simpleName}")
                            methodBuilder.addParameter(paramBuilder.build())

                        }
                    // Builds the argument text, for example id and name give (id, name), and a
                    // method without parameters gives ().
                    val suffix = paramsNames.joinToString(
                        prefix = "(",
                        postfix = ")"
                    )
                    // The return type comes straight from the Java type mirror, without the
                    // Integer and String mapping applied to parameters.
                    methodBuilder
                        .addStatement("return $instanceName.${executableElement.simpleName}$suffix")

                        .returns(executableElement.returnType.asTypeName()).build()

                    classBuilder.addFunction(methodBuilder.build())
                }

                // Each annotated type yields exactly one file, and the Filer refuses to create the
                // same file twice in one run.
                fileBuilder.addType(classBuilder.build())
                val spec = fileBuilder.build()
                spec.writeTo(processor.mFiler)
            }
    }


    /**
     * Prefixes each message with InterActor and reports it at NOTE level, which does not fail
     * compilation.
     */
    fun log(processor: AnnotationProcessor, message: Any?) {
        processor.mMessager.printMessage(Diagnostic.Kind.NOTE, "InterActor $message")
    }
}

/**
 * Loads the kotlin.Metadata class once, on first access, and any Throwable while loading it gives
 * null instead.
 */
@Suppress("UNCHECKED_CAST")
val kotlinMetadataClass: Class<Annotation>? by lazy {
    try {
        Class.forName("kotlin.Metadata") as Class<Annotation>
    } catch (e: Throwable) {
        null
    }
}
