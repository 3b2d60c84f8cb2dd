/*
 * Key names for stored values: three use the sp_ prefix, and the first-install key uses app_.
 */
package app.globals

object SpKeys {
    /**
     * 是否审核通过
     */
    const val KEY_HAS_AUDIT_PASS: String = "sp_has_audit_pass"

    /**
     * 上次服务器时间
     */
    const val KEY_LAST_SERVER_DT: String = "sp_last_server_dt"

    /**
     * 控制状态
     */
    const val KEY_CONTROL_STATE: String = "sp_control_state"

    /**
     * 首次安装时间
     */
    const val KEY_FIRST_INSTALL_TIME: String = "app_first_install_time"
}
