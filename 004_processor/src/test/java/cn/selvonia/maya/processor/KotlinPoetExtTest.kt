package cn.selvonia.maya.processor

import com.squareup.kotlinpoet.CodeBlock
import com.squareup.kotlinpoet.FunSpec
import org.junit.Assert.assertEquals
import org.junit.Test

class KotlinPoetExtTest {

    @Test
    fun helpersIndentAndDocument() {
        assertEquals("\tval a = 1\n", CodeBlock.builder().addBuilderStatement("val a = %L", 1).build().toString())
        assertEquals("/**\n * does f\n */\nfun f() {\n}\n", FunSpec.builder("f").addDoc("does %L", "f").build().toString())
        assertEquals(Metadata::class.java, kotlinMetadataClass)
    }
}
