package com.lorradex.toolsapp.http.bean

import com.toolkit.base.ext.safeList
import app.config2.LoginStatus

/**
 * 功能：登录用户信息Bean
 */
class LoginBean {
    var token: String = ""

    var mobile: String = ""

    var inviteid: String = ""

    var id: String = ""

    var accid: String = ""

    var level = 1

    var mid: String = ""

    var type: String = ""

    var vipType: String = ""

    var vipVaildTime: Long = 0L

    var items = UserCoinBean()

    var info: List<UserInfoBean.InfoBean>? = null
        get() {
            return field
        }

    /**
     * Computed on first read and cached; once set, later changes to info do not refresh it.
     */
    var showInfo: UserInfoBean.InfoBean? = null
        get() {
            // 列表有内容时取第一个，否则新建一个实例
            fun firstOrNew(list: List<UserInfoBean.InfoBean>): UserInfoBean.InfoBean =
                if (list.safeList().isNotEmpty() && list.safeList().size - 1 >= 0) list[0]
                else UserInfoBean.InfoBean::class.java.newInstance()

            if (field == null && !info.isNullOrEmpty()) {
                // 依次按用户类型 two、one 取第一个，都没有时取列表第一个
                val typeTwoList = info?.filter { it.usertype == LoginStatus.UserType.two }
                field = if (!typeTwoList.isNullOrEmpty()) {
                    firstOrNew(typeTwoList)
                } else {
                    val typeOneList = info?.filter { it.usertype == LoginStatus.UserType.one }
                    if (!typeOneList.isNullOrEmpty()) {
                        firstOrNew(typeOneList)
                    } else {
                        // Reached only when no entry has user type two or one.
                        info?.let { firstOrNew(it) }
                    }
                }
            }
            return field
        }
        private set

    /**
     * Any positive vipVaildTime counts as VIP; it is not compared with the current time.
     */
    fun isVip() = vipVaildTime > 0

    // 是否是游客登录
    fun isVisitor():Boolean{
        // Stays false while info is null or empty, because showInfo is then null.
        return (showInfo!=null && showInfo?.usertype ==  LoginStatus.UserType.zero)
    }

    var task: TaskTimesBean? = null
}
