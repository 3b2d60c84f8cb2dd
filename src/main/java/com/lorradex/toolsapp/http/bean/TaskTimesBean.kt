/*
 * Integer counts of hb, bx and all times, each starting at zero.
 */
package com.lorradex.toolsapp.http.bean

class TaskTimesBean {
    var hbTimes = 0
    var bxTimes = 0
    var allTimes = 0
}
