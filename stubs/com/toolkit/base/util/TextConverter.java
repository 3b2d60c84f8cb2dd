// Stand-in for the toolkit base library's TextConverter (com.toolkit.base.util): the library turns a
// server field into its plain text; the replacement server already sends plain text, so it passes through.
package com.toolkit.base.util;

public final class TextConverter {
    private TextConverter() {
    }

    public static String convert(String text) {
        return text == null ? "" : text;
    }
}
