/*
 * Holds a user record as mutable, Serializable fields with non-null defaults, so it and its nested
 * InfoBean entries can be passed where Serializable is required; info stays null until set.
 */
package com.lorradex.toolsapp.http.bean

import java.io.Serializable

class UserInfoBean : Serializable {
    var id: String = ""
    var accid: String = ""
    var inviteid: String = ""
    var mid: String = ""
    var apptypeid: String = ""
    var islock: Int = 0
    var mobile: String = ""
    var info: List<InfoBean>? = null

    class InfoBean : Serializable {
        var accountname: String = ""
        var nickname: String = ""
        var sex: Int = 0
        var figureurl: String = ""
        var createtime: Int = 0
        /**
         * usertype starts at 4, not 0 like the other Int fields, so an unset InfoBean reports 4.
         */
        var usertype: Int = 4

        override fun toString(): String {
            return "InfoBean(createtime=$createtime, sex=$sex, accountname='$accountname', nickname='$nickname', usertype=$usertype, figureurl='$figureurl')"
        }
    }

    override fun toString(): String {
        // info prints through the List's own toString, which calls each InfoBean.toString above.
        return "UserInfoBean(id='$id', accid='$accid', inviteid='$inviteid', mid='$mid', apptypeid='$apptypeid', islock=$islock, mobile='$mobile', info=$info)"
    }
}
