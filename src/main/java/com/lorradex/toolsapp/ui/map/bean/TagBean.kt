/*
 * Names a tag and carries its nullable, mutable list of area entries.
 */
package com.lorradex.toolsapp.ui.map.bean

data class TagBean(
    val id: String = "",
    val tag: String = "",
    val areas: MutableList<AreasBean>?
)
