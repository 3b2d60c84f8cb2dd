/*
 * Application subclass that runs startup in a fixed order: XMJLibraryHelper.initEntry in
 * attachBaseContext, then in onCreate ApplicationHolder.init, the shared ControlRepository in the
 * main process only, and AppInitializer.onAppCreate in every process.
 */
package com.lorradex.toolsapp.os

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.xm.xmcommon.business.mdid.XMJLibraryHelper

import app.control.ControlRepository
import app.core.AppInitializer
import app.process.ProcessHelper
import app.ui.util.ApplicationHolder

class App : Application() {

    companion object {
        //数据仓库
        lateinit var appModel: ControlRepository
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        XMJLibraryHelper.initEntry(base)
    }


    override fun onCreate() {
        super.onCreate()
        ApplicationHolder.init(this)
        // appModel is lateinit and assigned only here, so reading it in any other process throws
        // UninitializedPropertyAccessException.
        if (ProcessHelper.isMainProcess(this)) {
            appModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
                .create(ControlRepository::class.java)
        }
        AppInitializer.onAppCreate(this)
    }
}
