package com.toolkit.base.util

/**
 * Turns a server text field into its plain form. The server sends the time field as decimal
 * seconds: surrounding blanks are dropped, anything but digits gives an empty string.
 */
object TextConverter {
    @JvmStatic
    fun convert(text: String?): String {
        val value = text?.trim().orEmpty()
        return if (value.isNotEmpty() && value.all { it in '0'..'9' }) value else ""
    }
}
