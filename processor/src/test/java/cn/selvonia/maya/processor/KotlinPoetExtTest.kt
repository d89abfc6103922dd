/*
 * Checks the KotlinPoet helpers: the statement indent, the KDoc newline and the
 * kotlinMetadataClass value, plus writeTo's import filtering through a Filer that writes into
 * memory.
 */
package cn.selvonia.maya.processor

import com.squareup.kotlinpoet.ClassName
import com.squareup.kotlinpoet.CodeBlock
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.FunSpec
import com.squareup.kotlinpoet.PropertySpec
import java.io.StringWriter
import java.net.URI
import javax.annotation.processing.Filer
import javax.tools.JavaFileManager
import javax.tools.JavaFileObject
import javax.tools.SimpleJavaFileObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class KotlinPoetExtTest {

    @Test
    fun helpersIndentAndDocument() {
        // The leading tab from addBuilderStatement survives into the rendered block.
        assertEquals("\tval a = 1\n", CodeBlock.builder().addBuilderStatement("val a = %L", 1).build().toString())
        assertEquals("/**\n * does f\n */\nfun f() {\n}\n", FunSpec.builder("f").addDoc("does %L", "f").build().toString())
        // kotlinMetadataClass is expected to be Kotlin's Metadata annotation class.
        assertEquals(Metadata::class.java, kotlinMetadataClass)
    }

    @Test
    fun writeToDropsOnlyWholeListAndStringImports() {
        val out = StringWriter()
        // Only createResource works, returning an in-memory file whose writer is out; any other
        // Filer call throws and fails the test.
        val filer = object : Filer {
            override fun createSourceFile(name: CharSequence, vararg e: javax.lang.model.element.Element) = throw UnsupportedOperationException()
            override fun createClassFile(name: CharSequence, vararg e: javax.lang.model.element.Element) = throw UnsupportedOperationException()
            override fun getResource(l: JavaFileManager.Location, p: CharSequence, n: CharSequence) = throw UnsupportedOperationException()
            override fun createResource(l: JavaFileManager.Location, p: CharSequence, n: CharSequence, vararg e: javax.lang.model.element.Element) =
                object : SimpleJavaFileObject(URI.create("mem:///$n"), JavaFileObject.Kind.OTHER) {
                    override fun openWriter() = out
                }
        }
        // Typing one property as java.util.List and another as java.util.ListIterator makes
        // KotlinPoet emit both imports, so the filter must tell them apart.
        FileSpec.builder("p", "F")
            .addProperty(PropertySpec.builder("a", ClassName("java.util", "List")).initializer("TODO()").build())
            .addProperty(PropertySpec.builder("b", ClassName("java.util", "ListIterator")).initializer("TODO()").build())
            .build().writeTo(filer)
        // StringWriter ignores close, so its text is still readable after use has closed it.
        assertTrue(out.toString(), out.toString().contains("import java.util.ListIterator\n"))
        assertTrue(out.toString(), !out.toString().contains("import java.util.List\n"))
    }
}
