package com.toolkit.base.util

/** Server text fields as the app reads them: trimmed, null-safe. */
object TextConverter {
    fun convert(text: String?): String = text?.trim().orEmpty()
}
