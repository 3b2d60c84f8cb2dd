/*
 * Reads package data from PackageManager and returns an empty string or 0 instead of throwing when
 * a lookup fails.
 */
package app.ui.util

import android.content.Context

object PackageInfoUtil {
    /**
     * 获取指定包名的应用程序的版本名称
     * @param context Context?
     * @param packageName String?
     * @return String
     */
    fun getVersionName(context: Context?, packageName: String?): String {
        var versionName = ""
        try {
            // Null arguments return an empty string before any lookup.
            if (context == null || packageName == null) return ""
            val manager = context.packageManager
            // An unknown package throws, the exception is caught below, and the empty name is
            // returned.
            versionName = manager.getPackageInfo(packageName, 0).versionName
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return versionName
    }

    /**
     * 获取应用首次安装时间
     * @return first install time
     */
    @Suppress("DEPRECATION")
    val firstInstallTime: Long
        get() {
            try {
                // Uses ApplicationHolder's context, so its reflection lookup applies if init has
                // not run.
                val context = ApplicationHolder.context
                return context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

}
