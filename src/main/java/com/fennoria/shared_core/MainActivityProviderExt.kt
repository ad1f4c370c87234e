package com.fennoria.shared_core

import android.content.Context

/**
 * Throws ClassCastException if the application context does not implement
 * MainActivityInstanceProvider.
 */
fun Context.asMainActivityProvider(): MainActivityProvider =
    (this.applicationContext as MainActivityInstanceProvider).provideMainActivityProvider
