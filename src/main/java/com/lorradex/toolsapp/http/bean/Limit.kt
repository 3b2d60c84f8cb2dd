/*
 * Immutable limit record that derives taskState from gold_s_times alone.
 */
package com.lorradex.toolsapp.http.bean

data class Limit(
    val gold_max_times: Int,
    val gold_s_times: Int,
    val taskId: Int,
    val realId: Int
) {
    val taskState: TaskState get() {
        // Zero gives COMPLETED; any other value, such as 3, gives GET.
        return if (gold_s_times == 0) TaskState.COMPLETED else TaskState.GET
    }
}
