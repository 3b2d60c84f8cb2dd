package com.lorradex.calendarview.http.bean

/**
 * Envelope of the calendar host's answers: code 0 means success, data holds the payload.
 */
class CalendarBaseResponse<T> {
    var code: Int = -1
    var msg: String? = null
    var data: T? = null
}
