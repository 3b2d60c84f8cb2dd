/*
 * Describes one task. taskState checks over == 1 first, then s_num reaching e_num; for example,
 * over 0, s_num 3, e_num 3 gives GET.
 */
package com.lorradex.toolsapp.http.bean

data class Task(
    val e_num: Int,
    val f_num: Long,
    val f_task: Int,
    val gold: Long,
    val num: Long,
    val over: Int,
    val s_num: Int,
    val task: Int,
    val title: String
) {
    val taskState get() = if (over == 1) {
        TaskState.COMPLETED
    } else if (s_num >= e_num) {
        TaskState.GET
    } else {
        TaskState.TO_COMPLETE
    }
}
