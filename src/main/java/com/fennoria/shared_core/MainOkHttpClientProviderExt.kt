/*
 * Casts the application context; this throws ClassCastException if the application does not
 * implement the interface.
 */
package com.fennoria.shared_core

import android.content.Context

fun Context.asMainOkHttpClientProvider(): MainOkHttpClientProvider {
    return this.applicationContext as MainOkHttpClientProvider
}
