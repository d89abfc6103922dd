/*
 * Checks the string and number helpers: prefix, suffix and substring matching against any of
 * several candidates, dropping of single-char code points, and rounding in percent and format.
 */
package cn.selvonia.maya.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class TextAndNumberTest {

    @Test
    fun matchesAnyOfTheGivenStrings() {
        assertTrue("maya.kt".startsWithAny("x", "ma"))
        assertFalse("maya.kt".startsWithAny("x", "kt"))
        assertTrue("maya.kt".endsWithAny("x", ".kt"))
        assertFalse("maya.kt".endsWithAny("ma"))
        assertTrue("maya.kt".containsAny("x", "ya."))
        assertFalse("maya.kt".containsAny("x", "z"))
        // an empty receiver matches nothing, not even ""
        assertFalse("".startsWithAny(""))
        assertFalse("".endsWithAny(""))
        assertFalse("".containsAny(""))
    }

    @Test
    fun stripEmojiKeepsOnlyTwoCharCodePoints() {
        // The smileys are surrogate pairs and stay, while a, b and ★ are each a single char and
        // are dropped.
        assertEquals("😀🎉", "a😀b★🎉".stripEmoji())
    }

    @Test
    fun percentAndFormatRound() {
        // Locale.ROOT fixes '.' as the decimal separator, so the expected strings hold on any
        // machine.
        Locale.setDefault(Locale.ROOT)
        // 3 of 8 is 0.375, which is 37.5 percent with one decimal.
        assertEquals("37.5", 3.percent(8, 1))
        // 1 of 3 gives 33.3 percent, and the test expects the default to print no decimals.
        assertEquals("33", 1.percent(3L))
        assertEquals("3.14", 3.14159.format(2))
    }
}
