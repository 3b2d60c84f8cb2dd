/*
 * createDownloader returns null for every URL and path, supplying no downloader.
 */
package ad.endpoints

import ad.sdk.callback.DownloaderFactory
import ad.sdk.task.AdTaskHandle

/**
 * 广告下载策略：应用不自带下载器，返回 null 时由广告 SDK 自行下载。
 */
class AdPolicyConfig : DownloaderFactory {

    override fun createDownloader(downloadUrl: String?, destPath: String?): AdTaskHandle? = null
}
