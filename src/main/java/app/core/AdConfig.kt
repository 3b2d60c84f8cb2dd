/*
 * Holds the string keys that pick each ad position: feed, video, splash, feed template and
 * interstitial.
 */
package app.core

/**
 * 广告配置
 */
class AdConfig {

    object AdPosition {
        //配置feed流广告key
        val feedKey = "feed"
        //配置视频广告key
        val videoKey = "video"
        //配置开屏广告key
        val splashKey = "splash"
        //配置feed模板广告key
        val feedTemplateKey = "feed_template"
        //配置插屏广告key
        val interstitialKey = "interstitial"
    }
}
