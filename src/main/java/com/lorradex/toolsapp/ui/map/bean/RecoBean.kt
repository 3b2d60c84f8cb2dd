/*
 * Pairs an id with a title, both defaulting to empty strings.
 */
package com.lorradex.toolsapp.ui.map.bean

data class RecoBean(val id: String = "", val title: String = "")
