/*
 * Contract for a setup step that prepares the Twitter kit with a Context.
 */
package com.fennoria.android_main

import android.content.Context

interface TwitterKitCompat {
    fun setupTwitterKit(context: Context)
}
