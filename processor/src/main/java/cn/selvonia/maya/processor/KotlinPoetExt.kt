/*
 * Adds KotlinPoet helpers for the processor. writeTo saves a FileSpec as a .kt file in the
 * compiler's generated-source output, and the builder helpers add KDoc lines and indented
 * statements while returning the builder for chaining.
 */
package cn.selvonia.maya.processor

import com.squareup.kotlinpoet.CodeBlock
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.TypeSpec

import javax.annotation.processing.Filer
import javax.tools.StandardLocation

/**
 * Writes this to [filer].
 */
fun FileSpec.writeTo(filer: Filer) {
    // Uses createResource with an explicit .kt name because createSourceFile would name the file
    // .java.
    val fileObject = filer.createResource(
        StandardLocation.SOURCE_OUTPUT,
        packageName,
        "$name.kt"

    )
    // use closes the writer even if writing fails. Each import is matched with its newline, so
    // only whole lines go; "import java.util.ListIterator" stays.
    fileObject.openWriter().use {
        // drop Java imports that would shadow Kotlin's List and String
        it.write(toString().replace("import java.util.List\n", "").replace("import java.lang.String\n", ""));
        it.flush()
    }
}

/**
 * The trailing newline keeps each added KDoc fragment on its own line.
 */
fun TypeSpec.Builder.addDoc(format: String, vararg args: Any): TypeSpec.Builder {
    addKdoc("$format\n", *args)
    return this
}

/**
 * Works like the TypeSpec.Builder version, so each fragment ends on its own line.
 */
fun FunSpec.Builder.addDoc(format: String, vararg args: Any): FunSpec.Builder {
    addKdoc("$format\n", *args)
    return this
}

/**
 * The leading tab indents the statement one extra level.
 */
fun CodeBlock.Builder.addBuilderStatement(format: String, vararg args: Any): CodeBlock.Builder {
    // For example, "val a = %L" with 1 renders as a tab followed by val a = 1.
    addStatement("\t$format", *args)
    return this
}
