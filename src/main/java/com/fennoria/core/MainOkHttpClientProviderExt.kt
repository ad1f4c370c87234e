/*
 * Casts the application context to MainOkHttpClientProvider, throwing ClassCastException when the
 * application object does not implement it.
 */
package com.fennoria.core

import android.content.Context

// ApplicationContextをMainOkHttpClientProviderとして取得するための拡張関数
fun Context.asMainOkHttpClientProvider(): MainOkHttpClientProvider {
    return this.applicationContext as MainOkHttpClientProvider
}
