/*
 * Runs a WeChat login for a web page and hands the resulting user info back to the page by calling
 * a named JavaScript function in the WebView.
 */
package app.wx.bind

import android.text.TextUtils
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.ui.util.ToastUtils.showToast as toast
import app.config2.WxLogin
import com.google.gson.Gson
import com.lorradex.toolsapp.http.bean.WXUserInfo

object WxBindHelper {
    fun bindWxUser(activity: FragmentActivity?, webview: WebView?, callback: String?) {
        if (activity == null || webview == null) {
            return
        }

        if (TextUtils.isEmpty(callback)) {
            return
        }

        val applicationContext = activity.applicationContext
        // marks an earlier answer (-100) before observing, so only this request's answer counts
        WxLogin.createApi(applicationContext, true)
        //设置回调
        WxLogin.userInfoLiveData.observeSingle(activity, object : Observer<WXUserInfo?> {
            override fun onChanged(wxUserInfo: WXUserInfo?) {
                // Ignores the marker value set before the request and waits for the real answer.
                if (wxUserInfo?.code == -100) return
                if (!wxUserInfo?.wxCode.isNullOrEmpty()) {
                    // escaped for the single-quoted script literal, so the page gets the JSON as sent
                    val result = Gson().toJson(wxUserInfo).replace("\\", "\\\\").replace("'", "\\'")
                    // Runs callback('  json  ') in the page, with one space on each side of the
                    // JSON inside the quotes.
                    webview?.loadUrl("javascript:" + callback + "(' " + result + " ')")
                } else {
                    toast(activity.applicationContext, "绑定微信提现失败")
                }

                // Removes every observer the activity holds on this LiveData, so later answers
                // reach neither this page nor other observers that the same activity registered.
                WxLogin.userInfoLiveData.removeObservers(activity)
            }
        })

        // Sent only after the observer is registered, so the answer cannot arrive unobserved.
        WxLogin.sendAuthRequest(applicationContext)
    }
}
