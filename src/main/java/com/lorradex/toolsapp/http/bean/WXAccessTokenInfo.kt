/*
 * Mutable holder for token fields named in snake_case, non-null by default.
 */
package com.lorradex.toolsapp.http.bean

class WXAccessTokenInfo {
    var expires_in: Int = 0
    var refresh_token: String = "1"
    var access_token: String = ""
    var openid: String = ""
    var scope: String = ""
}
