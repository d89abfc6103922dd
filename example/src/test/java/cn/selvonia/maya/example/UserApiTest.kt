/*
 * Checks that UserApi_ forwards each call through Http's proxy, so results echo method names and
 * arguments, null included.
 */
package cn.selvonia.maya.example

import org.junit.Assert.assertEquals
import org.junit.Test

class UserApiTest {

    @Test
    fun generatedDelegateAnswersThroughHttp() {
        val api = UserApi_()
        assertEquals("greet(maya, 2)", api.greet("maya", 2))
        assertEquals("find(null, 3)", api.find(null, 3))
        assertEquals("load(7)", api.load(7).blockingFirst())
    }
}
