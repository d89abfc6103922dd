/*
 * Tests a CharSequence against several strings, stopping at the first match, and extracts the code
 * points that need more than one char.
 */
package cn.selvonia.maya.extensions

/**
 * 其中一个span start 是否以指定的字符串
 */
fun CharSequence.startsWithAny(vararg rex: String): Boolean {
    // An empty receiver returns false before any pattern is checked, so even an empty pattern
    // cannot match it.
    if (this.isEmpty()) return false

    // With no patterns given, the loop is skipped and the result is false.
    for (it in rex) {
        if (this.startsWith(it)) {
            return true
        }
    }
    return false
}

/**
 * 其中一个end
 */
fun CharSequence.endsWithAny(vararg rex: String): Boolean {
    if (this.isEmpty()) return false

    for (it in rex) {
        if (this.endsWith(it)) {
            return true
        }
    }
    return false
}

/**
 * 其中一个 char 包含该字符
 */
fun CharSequence.containsAny(vararg rex: String): Boolean {
    if (this.isEmpty()) return false

    for (it in rex) {
        if (this.contains(it)) {
            return true
        }
    }
    return false
}

/**
 * 取出表情等多字符的码点
 */
fun CharSequence.stripEmoji(): String {
    val builder = StringBuilder()
    // Only code points above U+FFFF take two chars, so emoji inside the BMP are dropped; for
    // example, "a😀" yields only U+1F600.
    val codePoints = (0 until Character.codePointCount(this, 0, length)).map { Character.codePointAt(this, Character.offsetByCodePoints(this, 0, it)) }.filter { Character.charCount(it) > 1 }
    for(codePoint in codePoints) {
        builder.appendCodePoint(codePoint)
    }
    return builder.toString()
}
