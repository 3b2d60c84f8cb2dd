/*
 * Holds a status, payload, code and message; success and failure mutate this same instance and
 * return it for chaining.
 */
package com.lorradex.libcore.http.bean

class StateData<T> {
    var status: DataStatus? = null
    var data: T? = null
    var code = 0
    var msg: String? = null

    /**
     * code is left unchanged, so a value set by an earlier failure stays.
     */
    fun success(data: T): StateData<T> {
        status = DataStatus.SUCCESS
        this.data = data
        msg = null
        return this
    }

    fun failure(code: Int, msg: String): StateData<T> {
        status = DataStatus.ERROR
        data = null
        this.code = code
        this.msg = msg
        return this
    }

    enum class DataStatus {
        SUCCESS, ERROR
    }
}
