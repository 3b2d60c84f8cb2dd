/*
 * Immutable set of three Int counters for card and today values.
 */
package com.lorradex.toolsapp.http.bean

data class Top(
    val cont_card: Int,
    val today_enum: Int,
    val today_snum: Int
)
