/*
 * Holds application lifecycle hooks for onCreate and onTerminate, both empty here.
 */
package com.fennoria

import android.app.Application

class AppDebugDelegate {
    fun onCreate(application: Application) {
    }

    fun onTerminate() {
    }
}
