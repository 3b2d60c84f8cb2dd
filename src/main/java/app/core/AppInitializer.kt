/*
 * Gathers third-party SDK startup into one object and splits it by privacy consent. onAppCreate
 * initialises MMKV in every process; only in the main process does it set up routing and the
 * foreground tracker. It then runs the full initAll if the privacy-agreement flag is stored, and
 * otherwise only the core SDKs (common-params preInit, ad SDK start, API host debug mode). initAll
 * with secondInit true skips that core step and refreshes control through appViewModel instead, so
 * a later call after consent does not pre-initialise the core SDKs a second time.
 * AttributionListener is handed to the common-params config and reports channel attribution back
 * to the ad facade.
 */
package app.core

import ad.endpoints.AdPolicyConfig
import ad.endpoints.AdUrlConfig
import ad.endpoints.DramaSdkManager
import ad.endpoints.GlideImageLoader
import ad.endpoints.XmCommonParams
import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.config.ApiHosts
import app.process.ProcessHelper
import app.reward.WatchVideoTaskView
import app.sdk.config.AdConfig2
import app.sdk.config.AdSdkFacade
import app.ui.util.SpStore
import app.util2.appViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.ishumei.smantifraud.SmAntiFraud
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mmkv.MMKV
import com.xm.xmcommon.XMCommonConfig
import com.xm.xmcommon.XMCommonManager
import com.xm.xmcommon.XMParam
import com.xm.xmcommon.interfaces.IAttributionInfoListener
import com.xm.xmlog.XMLogManager
import app.channel.ChannelReader

/**
 * AppInitializer收敛第三方初始化，统一入口
 */
object AppInitializer {

    fun initAll(app: Application, secondInit: Boolean = false) {
        var isSecondInit = secondInit

        // With secondInit the core SDKs were already started by onAppCreate, so only control is
        // refreshed, with false; otherwise preInit and the ad SDK start run here first, ahead of
        // the init calls below.
        if (isSecondInit) {
            appViewModel.refreshControl(false)
        } else {
            initCoreSdks(app)
        }

        // Runs after preInit, which initCoreSdks did either during onAppCreate or just above.
        XMCommonManager.getInstance().init()
        XMLogManager.getInstance().init()
        initAntiFraud(app)
        // The ad SDK gets the common params, the Glide image loader and the policy and URL
        // configs, with debug and logging on whatever isTestMode says.
        AdSdkFacade.init(
            app,
            AdConfig2.Builder()
                .setCommonParams(XmCommonParams())
                .setImageLoader(GlideImageLoader())
                .setPolicyConfig(AdPolicyConfig())
                .setUrlConfig(AdUrlConfig())
                .setDebug(true)
                .setLogEnable(true)
                .build()
        )
        // The user agent comes from XMParam.getIme(), so this call follows the common-manager init
        // above.
        AdSdkFacade.setUserAgent(app, XMParam.getIme())
        DramaSdkManager.getInstance().init(app)
        initCrashReport(app)
    }

    /**
     * The qid is the package channel read with AppConfig.appQid as the second argument, the
     * attribution callback is the AttributionListener object, and test mode follows
     * AppConfig.isTestMode.
     */
    private fun buildXmConfig(app: Application): XMCommonConfig {
        return XMCommonConfig.Builder()
            .setAppTypeId(AppConfig.appTypeId)
            .setAppQid(
                ChannelReader.getChannel(
                    app,
                    AppConfig.appQid
                )
            )
            .setAttributionInfoListener(AttributionListener)
            .setTest(AppConfig.isTestMode)
            .build()
    }
    /**
     * Logging and debug mode are switched on before init so that they apply to it.
     */
    private fun initRouter(app: Application) {
        ARouter.openLog()
        ARouter.openDebug()
        ARouter.init(app)
    }

    private fun initXmCommon(app: Application) {
        XMCommonManager.getInstance().preInit(app, buildXmConfig(app))
    }

    /**
     * The part of setup that runs even without privacy consent; initAll(app) repeats it before the
     * full init.
     */
    private fun initCoreSdks(app: Application) {
        initXmCommon(app)
        AdSdkFacade.startSdk(app)
        ApiHosts.registry.setDebugMode(AppConfig.isTestMode)
    }
    fun onAppCreate(app: Application) {
        MMKV.initialize(app);

        // Routing, tracker registration and SDK setup are limited to the main process; other
        // processes get only MMKV.
        if (ProcessHelper.isMainProcess(app)) {
            WatchVideoTaskView.clearStart()
            initRouter(app)
            // Registered once per main-process start; it drives foreground refresh and hot-start
            // splash handling.
            app.registerActivityLifecycleCallbacks(ForegroundTracker())
            // The default false means a fresh install without stored consent gets only the core
            // SDKs here.
            if (SpStore.getBoolean(SpKeys.agreePrivacyKey, false)) {
                initAll(app)
            } else {
                initCoreSdks(app)
            }
        }
    }

    /**
     * 初始化腾讯Bugly
     */
    fun initCrashReport(cxt: Context) {
        // Reports are tagged with versionName, the package name and the channel read with appQid
        // as the second argument; initCrashReport is then called with debug output off.
        val strategy = CrashReport.UserStrategy(cxt)
        strategy.appVersion = AppConfig.versionName
        strategy.appPackageName = cxt.packageName
        strategy.appChannel = ChannelReader.getChannel(cxt, AppConfig.appQid)

        CrashReport.initCrashReport(
            cxt,
            AppConfig.buglyAppId,
            false,
            strategy
        )
    }

    /**
     * 初始化数美反欺诈SDK
     **/
    private fun initAntiFraud(context: Context) {
        //构造SmOption对象
        val option = SmAntiFraud.SmOption()
        option.organization = "YOUR_SM_ORGANIZATION"   //组织标识(必填)
        option.appId = "YOUR_SM_APP_ID"  //应用名称(必填)
        //公钥(可选)
        option.publicKey =
            "MIIDOzCCAiOgAwIBAgIBMDANBgkqhkiG9w0BAQUFADA4MQswCQYDVQQGEwJDTjENMAsGA1UECwwEQ05DQjEaMBgGA1UEAwwRZS5iYW5rLmVjaXRpYy5jb20wHhcNMTgwMjExMDg0NTIyWhcNMzgwMjA2MDg0NTIyWjA4MQswCQYDVQQGEwJDTjENMAsGA1UECwwEQ05DQjEaMBgGA1UEAwwRZS5iYW5rLmVjaXRpYy5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCkF+2AicVKj7SaHw3dbJt3i6fkL1WfLw1WRqe8r8Cc7qJOshaqNvCzW1qRX6E5H/umtl1Uj99V07uewUFk96xY/+s/GuBnbGoSrcu3OAHDgEGuY5atZo+umIk7LufAif2VUcNGY3nWxGcig20ExO/6nAf/G3Xxo4QL8fBdPG/prOXxSvtJiPls1Qg9zzSgAH+HMCAINMsuJmzDQiTt6Me8k7YHts+jWQF7KF25plITcW1Qmy3Aw8qYjVhbHn8KTAEeuQhmM5RS6KP1Hu71q4DYOWcx44QThSbiAYwG1JQBBwM8XnBfVYMpr6Qi0owibNYoZ/S6xwfRFGB0W1HeG9WfAgMBAAGjUDBOMB0GA1UdDgQWBBT0iLEXY9HIKNy5DG4d72l+R7Nf1zAfBgNVHSMEGDAWgBT0iLEXY9HIKNy5DG4d72l+R7Nf1zAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQB5MWz1RGFG537rJCtHp+LqxR9iJSFsHiW3ZoLIAeyD0oJ69RcL2gE/TNWmE9zYUkd9TdNtXqxlNPpj1P1/+x781neWnGou/n/XFS82T5S339X3DIjHc/IqOzwnxEOKH2V0NmK9iKgx6H05Q9MMvUXFsL3QK2hDMAVY28roRiC4S1yfJJaA08DfvXZf6cVx1xfWl+ks57+3knkoWap1rjwh1RdGk5ChPbzD0AnAcWTMWRCbjuJnttlmWZnI1I6mhcQUKUEMoj8sR8m11YJ5woscYPsIle/rJOOosuMghczD1vRcg3eLUaWn1A5rsBa82RyxhiuYocEQVX59Hy6v3npT"
        option.ainfoKey = "smsdkshumeiorganizationflag" //合作方索引内容1(可选)
        // The channel is the cleaned qid from XMParam, which is why this runs after
        // XMCommonManager init inside initAll.
        option.channel = XMParam.getCleanAppQid()
        //初始化安全组件
        SmAntiFraud.create(context, option)
    }

    /**
     * 渠道包参数 srcqid
     */
    object AttributionListener : IAttributionInfoListener {
        override fun callback(srcQid: String?, info: String?) {
            // Both null and empty fail TextUtils.isEmpty, and the literal text "null" is rejected
            // too, so only a real srcQid is reported.
            if (!TextUtils.isEmpty(srcQid) && "null" != srcQid) {
                // 统计渠道包数据
                try {
                    SpStore.getLong("srcqid_init_stamp", -1L)
                    // Sends the attribution info and srcQid to the ad facade and then refreshes
                    // control with true; any Exception is printed and swallowed inside the
                    // callback.
                    AdSdkFacade.reportEvent(info, srcQid)
                    appViewModel.refreshControl(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
