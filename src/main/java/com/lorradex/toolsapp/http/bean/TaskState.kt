/*
 * Task states with a display label; sort orders GET 1, TO_COMPLETE 2, COMPLETED 3.
 */
package com.lorradex.toolsapp.http.bean

enum class TaskState(val stateName: String,val sort: Int) {
    GET("领取", 1),
    COMPLETED("已完成", 3),
    TO_COMPLETE("去完成",2)
}
