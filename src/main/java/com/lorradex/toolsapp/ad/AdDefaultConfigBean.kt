package com.lorradex.toolsapp.ad

/**
 * The default ad slots (assets adConfig.json, stored under "sp_ad_config"): one Config per slot type.
 */
class AdDefaultConfigBean {
    var configs: List<Config>? = null

    class Config {
        var type: String? = null
    }
}
