/*
 * Finds the MainActivityProvider through the application context; the cast throws
 * ClassCastException if the application does not implement MainActivityInstanceProvider.
 */
package com.fennoria.android_core

import android.content.Context

fun Context.asMainActivityProvider(): MainActivityProvider {
    val context = this
    return (context.applicationContext as MainActivityInstanceProvider).provideMainActivityProvider
}
