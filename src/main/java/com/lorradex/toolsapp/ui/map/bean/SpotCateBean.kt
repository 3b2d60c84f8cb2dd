/*
 * Groups nullable, mutable lists of recommendations and tags, neither with a default.
 */
package com.lorradex.toolsapp.ui.map.bean

data class SpotCateBean(val reco: MutableList<RecoBean>?, val tag: MutableList<TagBean>?)
