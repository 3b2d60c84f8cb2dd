/*
 * Holds an optional limit and an optional mutable list of Task entries.
 */
package com.lorradex.toolsapp.http.bean

data class TaskBean(
    val limit: Limit? = null,
    val task: MutableList<Task>? = null
)
