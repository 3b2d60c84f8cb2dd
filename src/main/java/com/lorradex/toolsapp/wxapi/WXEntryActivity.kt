package com.lorradex.toolsapp.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.config2.WxLogin
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's callback page: the auth answer is handed to WxLogin. A bind only wants the code
 * (requestWxCode); a login exchanges it for the user info. Errors keep WeChat's code (-2, -4).
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        if (!WxLogin.getApi(applicationContext).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        if (resp is SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (WxLogin.requestWxCode) WxLogin.postWxCode(resp.code.orEmpty())
                else WxLogin.startLogin(resp.code.orEmpty())
            } else {
                WxLogin.postResultCode(resp.errCode)
            }
        }
        finish()
    }
}
