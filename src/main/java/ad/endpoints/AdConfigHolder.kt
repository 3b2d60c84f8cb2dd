/*
 * Loads the ad placement configuration and caches it in the object-level field config for later
 * calls. The first source is the copy stored in SpStore. If that yields nothing, adConfig.json is
 * read from assets line by line on the calling thread. The JSON is then parsed and saved back to
 * SpStore on a background task. Because that parse finishes later, a call that falls through to
 * assets returns the configs of whatever config holds at return time, usually a
 * default-constructed bean.
 */
package ad.endpoints

import app.ui.util.ApplicationHolder
import app.ui.util.SpStore
import app.util2.CommonUtils
import com.google.gson.Gson
import com.lorradex.toolsapp.ad.AdDefaultConfigBean
import java.io.BufferedReader
import java.io.InputStreamReader

object AdConfigHolder {

    const val TYPE_OPEN = "open"
    const val TYPE_VIDEO = "video"
    const val TYPE_CP = "cp"
    const val TYPE_ZQ_VIDEO = "zqvideo"
    const val TYPE_SYBX_VIDEO = "sybxvideo"
    const val TYPE_RWBX_VIDEO = "rwbxvideo"
    const val TYPE_RW_VIDEO = "rwvideo"
    const val TYPE_TX_VIDEO = "txvideo"

    private var config: AdDefaultConfigBean? = null

    private const val SP_KEY_AD_CONFIG = "sp_ad_config"
    fun loadConfigs(): List<AdDefaultConfigBean.Config> {
        // True when config is null, its configs is null, or configs is empty, so an empty list in
        // memory also triggers a reload from SpStore.
        if (config?.configs?.isEmpty() ?: true) {
            config = SpStore.getObject(
                SP_KEY_AD_CONFIG,
                AdDefaultConfigBean::class.java
            )
        }
        //本地缓存没有时，从assets读取默认配置
        if (config == null) {
            // Blank lines are skipped and the remaining lines are joined without separators, which
            // leaves the JSON content intact.
            var jsonStr = StringBuilder()
            try {
                val bufferedReader = BufferedReader(
                    InputStreamReader(
                        ApplicationHolder.getApplication().assets.open("adConfig.json")
                    )
                )
                bufferedReader.useLines {
                    it.forEach { line ->
                        if (line.isNotEmpty()) jsonStr.append(line)
                    }
                }
            } catch (e: Exception) {
                // Clears anything partly read before the failure, so the background step sees an
                // empty string and skips parsing and saving.
                jsonStr.delete(0, jsonStr.length)
            }
            CommonUtils.runInBackground {
                if (jsonStr.toString().trim().isNotEmpty()) {
                    config = Gson().fromJson<AdDefaultConfigBean>(
                        jsonStr.toString(), AdDefaultConfigBean::class.java
                    )
                    // Persists the parsed bean, so later calls are served from SpStore without
                    // touching assets.
                    SpStore.putObject(SP_KEY_AD_CONFIG, config)
                }
            }
        }
        // If config is still null, a fresh AdDefaultConfigBean supplies the configs passed to
        // CommonUtils.toConfigList.
        return CommonUtils.toConfigList((config ?: AdDefaultConfigBean()).configs)
    }
}
