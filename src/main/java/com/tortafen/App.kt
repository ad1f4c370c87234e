/*
 * Application class that starts Koin with its init action, logging before and after, and only then
 * runs the base class onCreate.
 */
package com.tortafen

import android.util.Log
import com.fennoria.android_main.AppBase
import app.config.KoinInitAction
import org.koin.core.context.startKoin

class App : AppBase() {
    override fun onCreate() {
        Log.i("TortaFen", "App: start")
        startKoin(KoinInitAction(this))
        Log.i("TortaFen", "App: koin initialized")
        super.onCreate()
    }
}
