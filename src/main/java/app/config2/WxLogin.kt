package app.config2

import android.content.Context
import app.analytics.api.getApiService
import app.config.ApiHosts
import app.base.live.SafeLiveData
import app.ui.util.ToastUtils.showToast
import app.ui.util.SpStore
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.lorradex.toolsapp.http.bean.WXAccessTokenInfo
import com.lorradex.toolsapp.http.bean.WXUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Singleton that holds the WeChat API handle and runs the login chain: startLogin, then a code
 * exchange or a token check, optionally a refresh, then fetchUserInfo, with every outcome
 * published on userInfoLiveData.
 */
object WxLogin {
    private const val WX_APP_ID = "YOUR_WX_APP_ID"
    /**
     * Built lazily by getApi or replaced by createApi, and shared by sendAuthRequest and
     * launchMiniProgram.
     */
    private var api: IWXAPI? = null
    /**
     * Observers get a full user record with code 0 on success, a bare record carrying -3 from
     * postResultCode on any failure, or a record holding only wxCode from postWxCode.
     */
    var userInfoLiveData: SafeLiveData<WXUserInfo> = SafeLiveData()
    /**
     * SpStore key for the saved WXAccessTokenInfo: startLogin reads it, the token exchange and the
     * refresh write it, and createApi removes it.
     */
    var tokenStoreKey = "sp_wx_token_info"
    /**
     * Set from the wxCode argument of createApi.
     */
    var requestWxCode = false
    /**
     * An empty code reports -3 at once, with no network call.
     */
    private fun exchangeCodeForToken(code: String) {
        if (code.isEmpty()) {
            postResultCode(-3)
            return
        }
        // The request runs in a coroutine, and its result is handled on the main dispatcher, so
        // the save and the next call both start from the main thread.
        GlobalScope.launch {
            try {
                val response = getApiService().getWxAccessToken(
                    ApiHosts.registry.getHost("wechat") + "sns/oauth2/access_token?" +
                            "appid=YOUR_WX_APP_ID&" +
                            "secret=YOUR_WX_APP_SECRET&" +
                            "code=" + code + "&" +
                            "grant_type=authorization_code"
                )
                withContext(Dispatchers.Main) {
                    if (response == null) {
                        postResultCode(-3)
                        return@withContext
                    }

                    // 保存完整 token 信息
                    SpStore.putObject(tokenStoreKey, response)

                    // The new token goes straight into the user-info request, and the saved copy
                    // lets a later startLogin skip the code exchange.
                    fetchUserInfo(response.access_token, response.openid)

                }
            } catch (e: Exception) {
                // A thrown network or parsing error ends with the same -3 result as a null
                // response.
                postResultCode(-3)
            }
        }
    }
    /**
     * Every successful path ends here, and an empty token or openid reports -3 without a request.
     */
    private fun fetchUserInfo(accessToken: String, openid: String) {
        if (accessToken.isEmpty() || openid.isEmpty()) {
            postResultCode(-3)
            return
        }
        GlobalScope.launch {
            try {
                val response = getApiService().getWxUserInfo(
                    ApiHosts.registry.getHost("wechat") + "sns/userinfo?" +
                            "access_token=$accessToken&" +
                            "secret=YOUR_WX_APP_SECRET&" +
                            "openid=$openid&lang=zh_CN"
                )
                withContext(Dispatchers.Main) {
                    if (response == null) {
                        postResultCode(-3)
                        return@withContext
                    }
                    // Marking the record with code 0 lets observers tell a real profile from the
                    // bare records that postResultCode sends.
                    response.code = 0
                    userInfoLiveData.postValue(response)
                }
            } catch (e: Exception) {
                postResultCode(-3)
            }
        }
    }

    /**
     * The token counts as valid only when errcode is 0 and errmsg is "ok"; any other reply falls
     * back to refreshStoredToken.
     */
    private fun checkAuthValidity(accessToken: String,open_id:String) {
        GlobalScope.launch {
            try {
                val response = getApiService().getWxCode(
                    ApiHosts.registry.getHost("wechat") + "sns/auth?access_token=${accessToken}&openid=${open_id}"
                )
                withContext(Dispatchers.Main) {
                    if (response.errcode == 0 && response.errmsg == "ok") {
                        // 复用已有的 access_token 去拿用户信息
                        fetchUserInfo(accessToken, open_id)
                    } else {
                        refreshStoredToken()
                    }
                }
            } catch (e: Exception) {
                postResultCode(-3)
            }
        }
    }

    /**
     * With nothing stored, a default WXAccessTokenInfo supplies the refresh_token, and the new
     * record replaces the old one before the user-info fetch.
     */
    private fun refreshStoredToken() {
        val wxTokenInfo : WXAccessTokenInfo? = SpStore.getObject(
            tokenStoreKey,
            WXAccessTokenInfo::class.java
        )
        val wxTokenInfo2 = wxTokenInfo ?: WXAccessTokenInfo::class.java.newInstance()
        val refresh_token = wxTokenInfo2.refresh_token
        GlobalScope.launch {
            try {
                val response = getApiService().getWxAccessTokenInfo(
                    ApiHosts.registry.getHost("wechat") + "sns/oauth2/refresh_token?" +
                            "appid=YOUR_WX_APP_ID&" +
                            "grant_type=refresh_token&" +
                            "refresh_token=${refresh_token}"
                )
                withContext(Dispatchers.Main) {
                    if (response == null) {
                        postResultCode(-3)
                        return@withContext
                    }
                    SpStore.putObject(tokenStoreKey, response)
                    fetchUserInfo(response.access_token,response.openid)
                }
            } catch (e: Exception) {
                postResultCode(-3)
            }
        }
    }

    /**
     * The result goes out through postValue, and the record carries nothing but the code.
     */
    fun postResultCode(code: Int) {
        val result = WXUserInfo()
        result.code = code
        userInfoLiveData.postValue(result)
    }

    /**
     * This entry point decides which path to take from the stored token. For example, on a first
     * login nothing is stored, so the token and openid are empty and the code is exchanged.
     */
    fun startLogin(code: String) {
        val wxTokenInfo : WXAccessTokenInfo? = SpStore.getObject(
            tokenStoreKey,
            WXAccessTokenInfo::class.java
        )
        val wxTokenInfo2 = wxTokenInfo ?: WXAccessTokenInfo::class.java.newInstance()
        val access_token = wxTokenInfo2.access_token

        val wxTokenInfo3 : WXAccessTokenInfo? = SpStore.getObject(
            tokenStoreKey,
            WXAccessTokenInfo::class.java
        )
        val wxTokenInfo4 = wxTokenInfo3 ?: WXAccessTokenInfo::class.java.newInstance()
        val open_id = wxTokenInfo4.openid
        if(open_id.length>0 && access_token.length>0){
            checkAuthValidity(access_token,open_id)
        }else{
            exchangeCodeForToken(code)
        }
    }

    /**
     * The handle is created and registered only once, and later calls return the cached instance.
     */
    fun getApi(context: Context): IWXAPI {
        if (api == null) {
            api = createApi(context)
        }
        return api!!
    }

    /**
     * Clearing the stored token forces the next startLogin to exchange a code. The code of the
     * current LiveData value, or of a new record, is set to -100 without being posted.
     */
    fun createApi(context: Context, wxCode: Boolean = false): IWXAPI {
        SpStore.remove(tokenStoreKey)
        requestWxCode = wxCode
        val value = userInfoLiveData.value
        val wxUserInfo = value ?: WXUserInfo::class.java.newInstance()
        wxUserInfo.code = -100
        if (api != null) {
            // Because api is non-null here, getApi returns the existing handle, which is
            // unregistered before it is replaced.
            getApi(context).unregisterApp()
        }
        api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true)
        (api ?: IWXAPI::class.java.newInstance()).registerApp(WX_APP_ID)
        return api!!
    }

    /**
     * The state field is the current time in milliseconds; if WeChat is not installed, only a
     * toast is shown and no request is sent.
     */
    fun sendAuthRequest(context: Context) {
        if (getApi(context).isWXAppInstalled) {
            val req = SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                state = System.currentTimeMillis().toString()
            }
            // The getApi call above has already set api.
            api?.sendReq(req)
        } else {
            showToast(context, "请先安装微信客户端")
        }
    }

    /**
     * This always opens the release build of the mini program, with userName and path passed as
     * given.
     */
    fun launchMiniProgram(context: Context, userName: String, path: String) {
        val req = WXLaunchMiniProgram.Req().apply {
            this.userName = userName
            this.path = path
            this.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE
        }

        getApi(context).sendReq(req)
    }

    /**
     * The raw code is published with code 0 and no profile fields, through the value setter rather
     * than postValue.
     */
    fun postWxCode(code: String) {
        val wxUserInfo = WXUserInfo()
        wxUserInfo.code = 0
        wxUserInfo.wxCode = code
        userInfoLiveData.value = wxUserInfo
    }

}
