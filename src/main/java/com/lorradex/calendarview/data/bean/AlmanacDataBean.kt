package com.lorradex.calendarview.data.bean

/**
 * One day of the almanac (黄历); field names as the calendar host sends them.
 */
class AlmanacDataBean {
    //彭祖百忌
    var pzbj: String? = null
    //吉神宜趋
    var jsyq: String? = null
    //凶神宜忌
    var xsyj: String? = null
    //胎神占方
    var taishen: String? = null
    //五行
    var wx: String? = null
    //冲煞
    var cs: String? = null
    //值神
    var zhishen: String? = null
    //建除十二神
    var jianchu: String? = null
    //二十八星宿
    var stars28: String? = null
}
