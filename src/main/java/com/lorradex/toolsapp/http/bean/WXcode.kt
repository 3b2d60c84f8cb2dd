package com.lorradex.toolsapp.http.bean

/**
 * Wechat error code
 */
class WXcode {
    /**
     * Starts at -1 until a parsed response overwrites it.
     */
    var errcode = -1
    var errmsg = ""
}
