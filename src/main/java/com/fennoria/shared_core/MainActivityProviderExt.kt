package com.fennoria.shared_core

import android.content.Context

/**
 * Throws ClassCastException if the application context does not implement
 * MainActivityInstanceProvider.
 */
fun Context.asMainActivityProvider(): MainActivityProvider =
    (this.applicationContext as MainActivityInstanceProvider).provideMainActivityProvider

// The call form that callers use beside the extension
@JvmName("asMainActivityProviderOf")
fun asMainActivityProvider(context: Context): MainActivityProvider = context.asMainActivityProvider()
