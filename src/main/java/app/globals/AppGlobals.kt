/*
 * Holds a process-wide Context and a build-time string, and init sets both. Until init runs,
 * buildTime is empty and no context is stored.
 */
package app.globals

import android.content.Context

class AppGlobals {
    companion object {
        /**
         * 全局Context
         */
        private var contextHolder: Context? = null

        /**
         * 打包时间
         */
        var buildTime: String = ""
            /**
             * Only init can change buildTime.
             */
            private set

        /**
         * 返回全局Context
         */
        fun getAppContext(): Context {
            return contextHolder ?: Context::class.java.newInstance()
        }

        /**
         * 初始化
         */
        fun init(context: Context, buildTime: String) {
            this.contextHolder = context
            this.buildTime = buildTime
        }
    }
}
