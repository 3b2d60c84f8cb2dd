/*
 * Holds the raw spte text; getSpet converts it, then calls toLongOr with -1 as the fallback.
 */
package com.lorradex.toolsapp.http.bean

import app.util2.toLongOr as toSafeLong
import com.toolkit.base.util.TextConverter

class ServerTimeBean {
    var spte = ""

    fun getSpet() = TextConverter.convert(spte).toSafeLong(-1L)
}
