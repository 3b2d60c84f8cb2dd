package com.lorradex.libcore.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.redpacket.view.DisplayUtils

/**
 * Status bar helpers for the full-screen pages: a transparent bar drawn over the content, dark or
 * light icons, and padding that keeps a view clear of the bar.
 */
object StatusBarUtil {

    /** Dark icons and text when dark is true (for light pages), light ones otherwise. */
    fun setStatusBarDarkTheme(activity: Activity, dark: Boolean) {
        val decorView = activity.window.decorView
        val flags = decorView.systemUiVisibility
        decorView.systemUiVisibility = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /** Light mode means a light status bar with dark icons. */
    fun setLightMode(activity: Activity, light: Boolean) = setStatusBarDarkTheme(activity, light)

    fun setRootViewFitsSystemWindows(activity: Activity, fitSystemWindows: Boolean) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = content.getChildAt(0) ?: return
        root.fitsSystemWindows = fitSystemWindows
    }

    /** Lays the page out under a transparent status bar. */
    fun setTranslucentStatus(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Adds the status bar height to the view's top padding. */
    fun fitStatusBar(view: View?) {
        view ?: return
        val height = DisplayUtils.getStatusBarHeight(view.context)
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
