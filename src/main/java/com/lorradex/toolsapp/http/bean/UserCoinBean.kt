/*
 * Bonus and diamonds as Long, three coin kinds as Int, all starting at zero.
 */
package com.lorradex.toolsapp.http.bean

class UserCoinBean {
    var bonus = 0L
    var diamonds = 0L

    var vcoin = 0
    var lcoin = 0
    var dcoin = 0
}
