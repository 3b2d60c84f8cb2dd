/*
 * A mutable string key-value pair with data-class equality and copy.
 */
package com.lorradex.libcore.http.bean

data class Params(
    var key: String = "",
    var value: String = ""
)
