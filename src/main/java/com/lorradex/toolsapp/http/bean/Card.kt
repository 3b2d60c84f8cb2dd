/*
 * Immutable card record whose isOver is true only when over equals 1.
 */
package com.lorradex.toolsapp.http.bean

data class Card(
    val e_num: Int,
    val num: Long,
    val over: Int,
    val s_num: Int,
    val task: Int,
    val title: String
) {
    val isOver: Boolean get() {
        return over == 1
    }
}
