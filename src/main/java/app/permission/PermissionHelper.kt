/*
 * Wraps Android runtime permission checks, the request flow and the write-settings screen in one
 * shared singleton. A screen calls requestPermissions with a PermissionResultListener and forwards
 * its own onRequestPermissionsResult here. The stored listener then hears either
 * onPermissionsResult or onPermissionsDenied. The listener, the requesting flag and allGranted
 * live in the object, so each new request replaces the earlier listener and every caller sees the
 * same state. clearListener drops the listener, so later results reach no one.
 */
package app.permission

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import app.base.activity.BaseActivity
import app.process.SequenceCounter
import app.sdk.config.AdSdkFacade
import com.xm.xmcommon.XMParam
import com.xm.xmlog.XMLogManager

object PermissionHelper {

    /** 权限请求回调  */
    private var listener: PermissionResultListener? = null

    /** 权限请求码  */
    private val REQUEST_CODE = 100

    /** 是否有未授权的权限  */
    private var allGranted = true

    /** 是否请求了权限  */
    private var requesting = false

    /**
     * 是否显示过理论说明
     */
    private var rationaleShown = false

    /**
     * 判断定位是否开启，GPS或者网络定位开启一个就认为是开启的
     * @param context
     * @return true 表示开启
     */
    fun isGpsNetLocationEnabled(context: Context): Boolean {
        try {
            // Any exception while getting the service, including a failed cast when none is
            // returned, gives false instead of a crash.
            val lm = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * 判断权限是否开启成功
     *
     * @param context
     * @param permissions 权限ID
     * @return true 已授予，系统版本低于6.0时也为 true
     */
    @SuppressLint("WrongConstant")
    fun hasPermission(context: Context, permissions: String): Boolean {
        // Below Android 6.0 permissions are granted at install time, so the runtime check is
        // skipped.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                PermissionChecker.checkSelfPermission(context, permissions) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 判断是否有权限
     *
     * @param context     “this“
     * @param permissions 权限ID
     * @return true 已全部赋予该应用权限
     */
    @SuppressLint("WrongConstant")
    fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        // An empty array counts as all granted; otherwise a single denial makes the result false,
        // e.g. CAMERA granted and ACCESS_FINE_LOCATION denied gives false.
        return if (permissions.isNotEmpty()) {
            var isAll = true
            for (permission in permissions) {
                if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    isAll = false
                }
            }
            isAll
        } else {
            true
        }
    }

    /**
     * 判断是否有权限
     *
     * @param context     “this“
     * @param permissions 权限ID
     * @param func 回调，true 已全部赋予该应用权限
     */
    @SuppressLint("WrongConstant")
    fun checkAllPermissions(context: Context, permissions: Array<String>, func: (Boolean) -> Unit) {
        // Same test as hasAllPermissions, but the answer goes to func synchronously, before this
        // method returns.
        if (permissions.isNotEmpty()) {
            var isAll = true
            for (permission in permissions) {
                if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    isAll = false
                }
            }
            func.invoke(isAll)
        } else {
            func.invoke(true)
        }
    }

    /**
     * 申请必要权限
     *
     * @param context        活动
     * @param necessary      必须要的权限
     * @param permissionsResult 权限请求回调
     */
    @SuppressLint("WrongConstant")
    fun requestPermissions(context: Activity, necessary: Array<String>, permissionsResult: PermissionResultListener) {
        // Reset on each call, so a request that needs no dialog reports requesting as false.
        requesting = false
        listener = permissionsResult // 保存对权限请求进行监听的接口
        // Only permissions not yet held are collected, so the dialog never asks for one already
        // granted.
        val requestPermission = ArrayList<String>()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (permission in necessary) { // 逐个判断你要的权限是否已经通过
                if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission.add(permission) // 添加还未授予的权限
                }
            }
        } else {
            for (permission in necessary) { // 逐个判断你要的权限是否已经通过
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission.add(permission) // 添加还未授予的权限
                }
            }
        }
        // When anything is missing, the system dialog is shown and the method returns; the answer
        // comes later through onRequestPermissionsResult, which uses the listener saved above.
        if (requestPermission.size > 0) {
            requesting = true
            ActivityCompat.requestPermissions(context, requestPermission.toTypedArray(), REQUEST_CODE)
            return
        } else { // 说明权限都已经通过，可以做你想做的事情去
            allGranted = false
        }
        // Reached only when nothing was missing: the listener hears at once, with requesting false
        // and the full necessary array.
        permissionsResult.onPermissionsResult(requesting, necessary)
    }

    fun setAllGranted(allGranted: Boolean) {
        this.allGranted = allGranted
    }


    /**
     * 是否已获取全部权限，allGranted 为 false 同时又没有弹出权限请求框时也算
     *
     * @return true 已获取全部权限
     */
    fun isAllGranted(): Boolean {
        // Starts true and changes only through setAllGranted or requestPermissions.
        return allGranted
    }

    /**
     * 是否需要显示权限说明，只判断列表中的第一个权限
     *
     * @param context “this“
     * @param permissionList 权限列表
     * @return 列表为空时返回 true
     */
    fun shouldShowRationale(context: Activity, permissionList: List<String>): Boolean {
        for (permission in permissionList) {
            var isShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(context, permission)
            return isShouldShow
        }
        return true
    }


    /**
     * 判断权限集合 理论情况
     *
     * @param permission 权限及其授予结果
     */
    fun checkRationale(
        context: Activity,
        permission: MutableMap<String, Boolean>,
        func: (Boolean, MutableList<String>, MutableList<String>) -> Unit
    ) {
        // Splits the map into three groups. Example: {A=true, B=false, C=false} where only B would
        // show a rationale gives hasAll false, showSettings [B] and noMorePermission [C].
        val grantedMap = permission.filter { it.value == true }
        val rationalList = mutableListOf<String>().apply {
            grantedMap.forEach {
                this.add(it.key)
            }
        }
        // Compares counts, so this is true only when every entry is true; an empty map also gives
        // true.
        val hasAll = rationalList.size == permission.size
        val noPermissionList =
            mutableListOf<String>().apply {
                permission.filter { !rationalList.contains(it.key) }
                    .forEach { this.add(it.key) }
            }
        val showSettings =
            noPermissionList.filter { ActivityCompat.shouldShowRequestPermissionRationale(context, it) }
                .toMutableList()
        // The remaining denied permissions, so each denied one ends up in exactly one of the two
        // lists.
        val noMorePermission = noPermissionList.minus(showSettings).toMutableList()
        func.invoke(hasAll, showSettings, noMorePermission)
    }


    /**
     * 权限请求后的回调的处理方法
     *
     * @param context      上下文
     * @param requestCode  请求码
     * @param permissions  请求的权限名称数组
     * @param grantResults 对应请求权限名称数组中得结果
     */
    @SuppressLint("WrongConstant")
    fun onRequestPermissionsResult(context: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        var requestPermission = ArrayList<String>()

        // Results for any other request code are ignored and the listener is not called.
        if (REQUEST_CODE == requestCode) { // 确实是我们请求的
            // grantResults is not read; each permission is checked again against its current grant
            // state, and those still missing are collected.
            for (permission in permissions) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (PermissionChecker.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) { // 需要再询问一次
                        requestPermission.add(permission)
                    } else {
                        if (Manifest.permission.READ_PHONE_STATE.equals(permission)){
                            // Each granted READ_PHONE_STATE is reported to XMLogManager as soon as
                            // it is seen.
                            XMLogManager.getInstance().onReadPhoneStatePermissionGranted()
                        }
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) { // 需要再询问一次
                        requestPermission.add(permission)
                    } else{
                        if (Manifest.permission.READ_PHONE_STATE.equals(permission)){
                            XMLogManager.getInstance().onReadPhoneStatePermissionGranted()
                        }
                    }
                }
            }

            //请求结果处理
            if (requestPermission.isEmpty()) {
                // All granted: the listener gets the requesting flag set by requestPermissions and
                // the permissions array passed in.
                listener?.onPermissionsResult(requesting, permissions)
                if (permissions.contains(Manifest.permission.READ_PHONE_STATE) == true) {
                    // Runs only when every requested permission, READ_PHONE_STATE included, ended
                    // up granted.
                    AdSdkFacade.setUserAgent(context, XMParam.getIme())
                }
            } else {
                // The listener receives only the permissions still missing, not the full request.
                listener?.onPermissionsDenied(requestPermission)
            }
        }
    }


    /**
     * 判断是否可以修改系统设置
     *
     * @param context activity
     * @return true 可以修改，系统版本低于6.0或出错时也为 true
     */
    fun canWriteSettings(context: Activity?): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                return Settings.System.canWrite(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 请求修改系统设置参数
     *
     * @param context 上下文，为 BaseActivity 时才会打开设置页
     * @return false 表示已发起请求
     */
    fun requestWriteSettings(context: Context?, resultListener: BaseActivity.ActivityResultListener): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.System.canWrite(context)) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    // The package URI opens the write-settings page for this app alone.
                    intent.data = Uri.parse("package:" + context?.packageName)
                    if (context is BaseActivity){
                        // The request code comes from SequenceCounter.next(), and resultListener
                        // is handed to launchForResult for the screen's result.
                        context.launchForResult(intent, SequenceCounter.next(), resultListener)
                    }
                    // Returns false whenever writing is not yet allowed, even when context is not
                    // a BaseActivity and nothing was launched.
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * 权限申请结果接口
     */
    interface PermissionResultListener {

        /**
         * 权限申请结果
         * isRequst 是否真的请求
         * permissions  请求的权限
         */
        fun onPermissionsResult(isRequst: Boolean, permissions: Array<String>)

        /**
         * 权限申请拒绝结果
         */
        fun onPermissionsDenied(permissions: MutableList<String>)
    }


    /**
     * 清空监听
     */
    fun clearListener() {
        // Calls on listener are null-safe, so any result that arrives afterwards is silently
        // dropped.
        listener = null
    }
}
