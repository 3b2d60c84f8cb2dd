/*
 * Mutable counter and record time, starting at 1 and 0.
 */
package com.lorradex.toolsapp.http.bean

class ReBootTimesBean {
    var times = 1
    var recordTime = 0L
}
