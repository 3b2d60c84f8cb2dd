/*
 * Pairs the red packet count with the icg count as immutable longs.
 */
package com.lorradex.toolsapp.http.bean

data class MoneyInfo(
    val redPacketNum: Long,//红包
    val icgotNum: Long//icg
)
