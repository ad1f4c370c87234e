package com.tortafen

import android.util.Log
import com.google.android.gms.internal.ads.gm3
import com.fennoria.android_main.AppBase
import app.config.KoinInitAction

class App : AppBase() {
    override fun onCreate() {
        Log.i("TortaFen", "App: start")
        // Koin must be set up before super.onCreate, so AppBase can already resolve its
        // dependencies.
        gm3.c(KoinInitAction(this))
        Log.i("TortaFen", "App: koin initialized")
        super.onCreate()
    }
}
