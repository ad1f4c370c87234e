/*
 * Logs any uncaught exception with its thread name, then passes it on to the previously installed
 * default handler, if one was given.
 */
package com.fennoria.android_main

import android.content.Context
import java.lang.ref.WeakReference
import jp.quasatro.util.MyLog

class MyUncaughtExceptionHandler(private val mDefaultHandler: Thread.UncaughtExceptionHandler?, context: Context) : Thread.UncaughtExceptionHandler {
    private val mContextWeakReference: WeakReference<Context> = WeakReference(context)

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            MyLog.ee(thread.name, ex)
        } finally {
            // Placed in finally so the default handler still runs if logging throws.
            mDefaultHandler?.uncaughtException(thread, ex)
        }
    }
}
