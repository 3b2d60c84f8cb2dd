/*
 * Builds the string map of common request parameters: two parameter maps from XMParam, an
 * anti-fraud device id, source fields and a device MAC address. getMacAddress supplies the MAC. It
 * first checks a value cached in SpStore. Only when that is empty does it pick one of three
 * private readers by SDK level, then normalize and cache the result. The readers report failure
 * differently, as null or an empty string, and getMacAddress treats both as empty.
 */
package app.config

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.ArrayMap
import app.ui.util.ApplicationHolder
import app.ui.util.SpStore
import app.ui.util.ToastUtils
import com.ishumei.smantifraud.SmAntiFraud
import com.xm.xmcommon.XMParam
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object CommonParams {
    fun buildCommonParams(): ArrayMap<String, String> {
        val allCommonParamMap = ArrayMap<String, String>()
        // Entries are added inside the block handed to ToastUtils.execute, so the map returned
        // below holds them only once that block has run.
        ToastUtils.execute {
            allCommonParamMap.putAll(XMParam.getAppCommonParamMap())
            // Keys from the second map overwrite equal keys already copied from the first.
            allCommonParamMap.putAll(XMParam.getSecondAppCommonParamMap())


            allCommonParamMap["smdeviceid"] = SmAntiFraud.getDeviceId()

            // A null or empty srcqid stores the literal text "null" for both srcqid and srcplat
            // rather than leaving the keys out.
            if (XMParam.getSrcqid() != null && !TextUtils.isEmpty(XMParam.getSrcqid())) {
                allCommonParamMap["srcqid"] = XMParam.getSrcqid()
                allCommonParamMap["srcplat"] = XMParam.getSrcplat()

            } else {
                allCommonParamMap["srcqid"] = "null"
                allCommonParamMap["srcplat"] = "null"
            }

            allCommonParamMap["mac"] = getMacAddress(ApplicationHolder.context)
        }

        return allCommonParamMap
    }


    /**
     * Android 6.0
     */
    private fun readWifiMacFromSys(): String? {
        var str = ""
        var macSerial: String? = ""
        var pp: Process? = null
        var input: LineNumberReader? = null
        try {
            // Runs a shell process that prints the wlan0 sysfs address file and keeps only its
            // first line; an empty stream returns null from inside the loop, and the finally block
            // still closes the reader and destroys the process.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address")
            val ir = InputStreamReader(pp.inputStream)
            input = LineNumberReader(ir)

            while (str != null) {
                str = input.readLine() ?: return null
                if (str != null) {
                    macSerial = str
                    break
                }
            }
            // 去空格
            macSerial = macSerial?.trim { it <= ' ' }
            // The returned value has whitespace and control characters, meaning any char up to
            // space, trimmed from both ends.
            return macSerial
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            try {
                input?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            pp?.destroy()
        }

        return null
    }

    /**
     * Android 6.0以下
     *
     * @param context
     */
    private fun getMacFromWifiManager(context: Context?): String? {
        var macAddress: String = ""
        // A null context yields an empty string, while missing connection info yields null;
        // getMacAddress treats both as empty.
        if (context == null) {
            return ""
        }
        try {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo ?: return null
            macAddress = wifiInfo.macAddress
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!TextUtils.isEmpty(macAddress)) {
            // The English locale keeps the uppercasing independent of the device locale.
            macAddress = macAddress.uppercase(Locale.ENGLISH)
        }
        return macAddress
    }

    /**
     * 遍历循环所有的网络接口，找到接口是 wlan0
     */
    private fun getMacFromNetworkInterface(): String? {

        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if ("wlan0".equals(nif.name, ignoreCase = true)) {
                    // A wlan0 interface with no hardware address returns an empty string without
                    // checking any other interface.
                    val macBytes = nif.hardwareAddress ?: return ""

                    val buf = StringBuilder()
                    for (b in macBytes!!) {
                        // Each byte becomes two uppercase hex digits and a colon, and a negative
                        // byte such as -1 formats as FF; for bytes 10 and -1 the buffer reads
                        // 0A:FF: until the trailing colon is deleted below.
                        buf.append(String.format("%02X:", b))
                    }
                    if (!TextUtils.isEmpty(buf)) {
                        buf.deleteCharAt(buf.length - 1)
                    }
                    return buf.toString()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ""
    }

    /**
     * 获取mac地址
     */
    fun getMacAddress(mContext: Context?): String? {
        // A non-empty cached value is returned unchanged, so the SDK-specific lookup runs only
        // until a non-empty MAC has been stored.
        var macAddress: String? = SpStore.getString("key_app_mac", "")
        if (TextUtils.isEmpty(macAddress)) {
            if (Build.VERSION.SDK_INT < 23) {
                // lower than 23, use wifiManager to get mac address.
                macAddress = getMacFromWifiManager(mContext)

            } else if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
                // equal to 23, use wlan0 to get mac address.
                macAddress = readWifiMacFromSys()

            } else if (Build.VERSION.SDK_INT >= 24) {
                // 24 and above, traverse the Network Interface to use wlan0 and get mac address.
                macAddress = getMacFromNetworkInterface()
            }

            if (!TextUtils.isEmpty(macAddress)) {
                if (macAddress != null) {
                    // Turns, for example, 0A:1B:2C:3D:4E:5F into 0a1b2c3d4e5f, so the cache and
                    // later calls always hold the colonless lowercase form.
                    macAddress = macAddress.replace(":", "")?.lowercase()
                }

                // Only a non-empty result is cached, so an empty one makes the next call try the
                // lookup again.
                SpStore.put("key_app_mac", macAddress!!)
            }
        }
        return macAddress
    }
}
