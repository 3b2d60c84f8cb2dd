/*
 * Two-layer response: an outer ret and msg wrap a DataBean holding its own code, msg and payload.
 */
package com.lorradex.libcore.http.bean

class BaseResponse<T> {
    var data: DataBean<T>? = null
    var ret = 0
    var msg = ""

    class DataBean<T> {
        var code = -1
        var msg = ""
        var data: T? = null
    }
}
