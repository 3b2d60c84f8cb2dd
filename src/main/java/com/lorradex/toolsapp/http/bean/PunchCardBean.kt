/*
 * Groups an optional card list with the required Top summary.
 */
package com.lorradex.toolsapp.http.bean

data class PunchCardBean(
    val card: List<Card>? = null,
    val top: Top
)
