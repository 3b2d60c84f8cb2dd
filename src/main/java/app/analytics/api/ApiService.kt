/*
 * Declares the app's Retrofit endpoints as suspend functions: logins and account binding, tasks,
 * punch cards and rewards, server time, a control config, a report call, map spot lookups, and
 * WeChat requests by full URL. Most POSTs are form-encoded and pick their service through a
 * service query parameter on a relative path. A domain header names the host group for each call:
 * native, control or map. Most replies arrive wrapped in BaseResponse, but a few decode straight
 * into their bean types.
 */
package app.analytics.api

import com.lorradex.libcore.http.bean.BaseResponse
import com.lorradex.libcore.http.bean.None
import com.lorradex.toolsapp.http.bean.ControlBean
import com.lorradex.toolsapp.http.bean.LoginBean
import com.lorradex.toolsapp.http.bean.PunchCardBean
import com.lorradex.toolsapp.http.bean.ServerTimeBean
import com.lorradex.toolsapp.http.bean.TaskBean
import com.lorradex.toolsapp.http.bean.TaskResult
import com.lorradex.toolsapp.http.bean.WXAccessTokenInfo
import com.lorradex.toolsapp.http.bean.WXUserInfo
import com.lorradex.toolsapp.http.bean.WXcode
import com.lorradex.toolsapp.ui.map.bean.SpotCateBean
import com.lorradex.toolsapp.ui.map.bean.ViewPointListBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit rejects a form-encoded method that has no field, so guestLogin, getControlConfig and
 * getServerTime send a defaulted empty field just to satisfy that rule.
 */
interface ApiService {
    /*******************************************区域  服务端请求  start    ***************************************************/
    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.User.GuestLogin")
    suspend fun guestLogin(@Field("a") a: String = ""): BaseResponse<LoginBean>

    /**
     * Takes the phone number and the SMS code requested through getSmsCode, and returns the same
     * LoginBean shape as the other logins.
     */
    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.User.MobileLogin")
    suspend fun mobileLogin(@Field("mobile") mobile: String, @Field("code") code: String): BaseResponse<LoginBean>


    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.Tools.GetSmsCode")
    suspend fun getSmsCode(@Field("mobile") mobile: String, @Field("type") type: String): BaseResponse<None>

    /**
     * Both list calls send only the session token as a form field.
     */
    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.Active.ListTask")
    suspend fun getActiveTasks(@Field("token") token: String): BaseResponse<TaskBean>

    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.Active.ListCard")
    suspend fun getPunchCards(@Field("token") token: String): BaseResponse<PunchCardBean>


    /**
     * The reward calls by card, top and task take a free-form map, so the caller decides every
     * form field; each entry becomes one field.
     */
    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.Active.GetRewardsByCard")
    suspend fun getRewardsByCard(@FieldMap params: MutableMap<String, String>): BaseResponse<TaskResult>

    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.User.GetInfo")
    suspend fun getUserInfo(@Field("token") token: String): BaseResponse<LoginBean>

    /**
     * Uses a plain path instead of the service query, and decodes the body directly into
     * ControlBean with no BaseResponse wrapper.
     */
    @FormUrlEncoded
    @Headers("domain:control")
    @POST("app-control/polling.config")
    suspend fun getControlConfig(@Field("a") a: String = ""): ControlBean


    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.Active.GetRewardsByTop")
    suspend fun getRewardsByTop(@FieldMap params: MutableMap<String, String>): BaseResponse<TaskResult>


    /**
     * The field named none carries nothing; it only keeps the form body non-empty.
     */
    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.Tools.GetSpec")
    suspend fun getServerTime(@Field("none") type: String = ""): BaseResponse<ServerTimeBean>


    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.Active.GetRewardsByTask")
    suspend fun getRewardsByTask(@FieldMap params: MutableMap<String, String>): BaseResponse<TaskResult>

    /**
     * The url argument replaces the relative path, so it may be absolute or relative to the base
     * URL; the body comes back as raw text for the caller to parse.
     */
    @FormUrlEncoded
    @Headers("domain:native")
    @POST
    suspend fun postCustomUrl(@Url url: String, @FieldMap params: MutableMap<String, String>): String



    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.User.MobileBind")
    suspend fun bindMobile(
        @Field("mobile") mobile: String,
        @Field("code") code: String,
        @Field("token") token: String
    ): BaseResponse<None>

    /**
     * All six fields are nullable, and Retrofit leaves out any field whose value is null, so
     * missing profile data is simply not sent.
     */
    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.User.OtherLogin")
    suspend fun otherLogin(
        @Field("unionid") unionid: String?,
        @Field("openid") openid: String?,
        @Field("usertype") usertype: String?,
        @Field("sex") sex: String?,
        @Field("figureurl") figureurl: String?,
        @Field("nickname") nickname: String?
    ): BaseResponse<LoginBean>


    /**
     * Unlike otherLogin, the ids and the user type are required here; the profile fields and the
     * token may be null and are then omitted.
     */
    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.User.BindOther")
    suspend fun bindOtherAccount(
        @Field("unionid") unionid: String,
        @Field("openid") openid: String,
        @Field("usertype") usertype: String,
        @Field("sex") sex: String?,
        @Field("figureurl") figureurl: String?,
        @Field("nickname") nickname: String?,
        @Field("token") token: String?
    ): BaseResponse<None>
    /*******************************************区域  服务端请求  end    ***************************************************/


    /*******************************************区域  无超卡数据上报  ***************************************************/
    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.Tools.RcReport")
    suspend fun reportRc(
        @Field("token") token: String,
        @Field("accountname") accountname: String,
        @Field("loginmethod") loginmethod: String,
        @Field("nickname") nickname: String
    ): None
    /*******************************************区域  无超卡数据上报  ***************************************************/

    @GET
    suspend fun getWxCode(@Url url: String): WXcode

    /**
     * Like getWxCode, these GET calls take a complete URL with its query string and send no domain
     * header.
     */
    @GET
    suspend fun getWxAccessToken(@Url url: String): WXAccessTokenInfo

    @GET
    suspend fun getWxAccessTokenInfo(@Url url: String): WXAccessTokenInfo

    @GET
    suspend fun getWxUserInfo(@Url url: String): WXUserInfo

    /*******************************************地图区域  start    ***************************************************/
    @FormUrlEncoded
    @Headers("domain:map")
    @POST("?service=App.SpotV2.GetSpotCate")
    suspend fun getSpotCategories(
        @Field("areaType") areaType: String
    ): BaseResponse<SpotCateBean>

    /**
     * The reply wraps a list of spots rather than a single bean.
     */
    @FormUrlEncoded
    @Headers("domain:map")
    @POST("?service=App.SpotV2.GetSpotByArea")
    suspend fun getSpotsByArea(
        @Field("areaId") areaId: String,
        @Field("isHot") isHot: String
    ): BaseResponse<List<ViewPointListBean>>


    /*******************************************地图区域  end    ***************************************************/


    @FormUrlEncoded
    @Headers("domain:native")
    @POST("?service=App.User.AutoLogin")
    suspend fun autoLogin(
        @Field("token") token: String
    ): None
}
