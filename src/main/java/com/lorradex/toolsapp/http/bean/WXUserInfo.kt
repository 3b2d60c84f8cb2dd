/*
 * Mutable holder for a user profile plus wxCode and code, with every field except privilege
 * non-null by default.
 */
package com.lorradex.toolsapp.http.bean

class WXUserInfo {
    var wxCode = ""
    var code = -5
    var openid = ""
    var nickname = ""
    var sex = ""
    var province = ""
    var city = ""
    var country = ""
    var headimgurl = ""
    var privilege: Array<String>? = null
    var unionid = ""

    override fun toString(): String {
        // privilege goes through contentToString so its elements print rather than the array
        // identity; a null array prints as null.
        return "WXUserInfo(code=$code, openid='$openid', nickname='$nickname', sex='$sex', province='$province', city='$city', country='$country', headimgurl='$headimgurl', privilege=${privilege?.contentToString()}, unionid='$unionid')"
    }


}
