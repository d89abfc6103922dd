/*
 * Formats numbers as fixed-decimal strings, including percentages of a total.
 */
package cn.selvonia.maya.extensions

/**
 * For example, 5.percent(8, 1) gives "62.5".
 */
fun Int.percent(total: Number, len: Int = 0): String =(this.toDouble()*100/total.toDouble()).format(len)

fun Double.format(digits: Int) = String.format("%.${digits}f", this)
