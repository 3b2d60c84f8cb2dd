/*
 * Starts the DP content SDK once per process through a lazy singleton, reading SDK_Setting.json.
 * It records the init result that the SDK's listener reports.
 */
package ad.endpoints

import android.content.Context
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig

/**
 * 短剧/内容 SDK（穿山甲 DP）初始化，进程内只做一次。
 */
class DramaSdkManager private constructor() {

    @Volatile
    var isInitSuccess: Boolean = false
        private set

    private var started = false

    @Synchronized
    fun init(context: Context) {
        if (started) return
        // Set before DPSdk.init, so a failed init is not started again.
        started = true
        val config = DPSdkConfig.Builder()
            .debug(false)
            .initListener { success -> isInitSuccess = success }
            .build()
        // Uses the application context when there is one, else the given context.
        DPSdk.init(context.applicationContext ?: context, CONFIG_NAME, config)
    }

    companion object {
        private const val CONFIG_NAME = "SDK_Setting.json"

        private val INSTANCE by lazy { DramaSdkManager() }

        @JvmStatic
        fun getInstance(): DramaSdkManager = INSTANCE
    }
}
