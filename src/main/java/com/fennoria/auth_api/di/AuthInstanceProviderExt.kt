/*
 * Casts the application context to AuthInstanceProvider, throwing ClassCastException otherwise.
 */
package com.fennoria.auth_api.di

import android.content.Context

fun Context.asAuthInstanceProvider(): AuthInstanceProvider {
    val application = this.applicationContext
    return application as AuthInstanceProvider
}
