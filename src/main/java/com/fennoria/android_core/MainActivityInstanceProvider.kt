/*
 * Implemented by the application object, so that any Context can reach the shared
 * MainActivityProvider.
 */
package com.fennoria.android_core

interface MainActivityInstanceProvider {
    val provideMainActivityProvider: MainActivityProvider
}
