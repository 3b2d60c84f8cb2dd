/*
 * Gives an Application to code outside components. init stores it, and if context is read before
 * init, the Application is looked up by reflection on android.app.ActivityThread and kept.
 * getApplication casts that same context, so it returns the stored Application.
 */
package app.ui.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import java.lang.reflect.InvocationTargetException

class ApplicationHolder {
    companion object {
        private var application: Application? = null

        /**
         * 初始化 Application
         * @param app Application
         */
        fun init(app: Application) {
            application = app
        }

        /**
         * 获取 Application 的 Context
         * @return Context
         */
        val context: Context
            get() {
                // The lookup runs only while nothing is stored; once init has run or a lookup
                // succeeds, later reads reuse that value.
                if (application == null) {
                    application = findApplication()
                }
                return application ?: Application::class.java.newInstance()
            }

        /** The Application itself, for callers that need more than a Context. */
        fun getApplication(): Application = context as Application

        /**
         * 反射获取 Application
         * @return Application
         */
        @SuppressLint("PrivateApi")
        private fun findApplication(): Application {
            var app: Application?
            try {
                val activityThread = Class.forName("android.app.ActivityThread")
                // currentActivityThread is static, so it is invoked with a null receiver, and
                // getApplication is then called on the instance it returns.
                val at = activityThread.getMethod("currentActivityThread").invoke(null)
                val application = activityThread.getMethod("getApplication").invoke(at)
                app = application as Application?
                if (app == null) {
                    throw NullPointerException("u should init first")
                }
                return app
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            // A null Application and each of the four caught reflection failures all end in this
            // same NullPointerException, so callers see one exception type.
            throw NullPointerException("u should init first")
        }
    }
}
