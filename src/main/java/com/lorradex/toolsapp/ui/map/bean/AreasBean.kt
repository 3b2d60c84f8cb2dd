/*
 * Holds one area entry; every field except weight defaults to empty.
 */
package com.lorradex.toolsapp.ui.map.bean

data class AreasBean(
    val id: String = "",
    val title: String = "",
    val subTitle: String = "",
    val thumbnail: String = "",
    val weight: Int
)
