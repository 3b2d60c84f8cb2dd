/*
 * Describes one view point as strings defaulting to empty; weight is text here, and isHot must be
 * supplied.
 */
package com.lorradex.toolsapp.ui.map.bean

data class ViewPointListBean(
    val title: String = "",
    val subTitle: String = "",
    val prov: String = "",
    val level: String = "",
    val isHeritage: String = "",
    val url: String = "",
    val thumbnail: String = "",
    val cityThumbnail: String = "",
    val color: String = "",
    val weight: String = "",
    val isHot: Boolean
)
