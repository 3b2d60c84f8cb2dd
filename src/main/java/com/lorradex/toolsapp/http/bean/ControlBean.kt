/*
 * Mutable control settings: an audit switch, a polling time and nullable lists of ad, gift and box
 * setting beans.
 */
package com.lorradex.toolsapp.http.bean

class ControlBean {
    var app_audit: AppAuditBean? = null
    var polling_time: String? = null
    var screen_ad: List<AdvBootBean>? = null
    var ad_boot: List<AdvBootBean>? = null
    var top_circle_red: List<TopGiftBean>? = null
    var top_box: List<TopBoxBean>? = null

    class AppAuditBean {
        var onoff: String = ""
    }

    class AdvBootBean {
        /**
         * Numeric-looking settings are stored as strings, such as open_inerval defaulting to
         * "180".
         */
        var make_start_days = "0"
        var day_show_times = "0"
        var open_inerval = "180"
        var day_launch_times = "0"
    }

    class ScreenAdBean {
        var make_start_days = "0"
        var day_show_times = "0"
        var open_inerval = "180"
        var day_launch_times = "0"
    }

    class TopGiftBean {
        /**
         * Only circle_duration has a non-empty default; the other two start empty.
         */
        var circle_duration = "20"
        var no_sure_times = ""
        var day_circle_times = ""
    }

    class TopBoxBean {
        var box_interval = ""
        var box_down = ""
        var box_day_times = ""
    }
}
