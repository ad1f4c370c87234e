/*
 * Default TwitterKitCompat whose setup call does nothing with the context.
 */
package com.fennoria.android_main

import android.content.Context

class TwitterKitCompatDefaultImpl : TwitterKitCompat {
    override fun setupTwitterKit(context: Context) {
        // 何もしない
    }
}
