/*
 * The application object implements this; asMainActivityProvider casts to it.
 */
package com.fennoria.shared_core

interface MainActivityInstanceProvider {
    val provideMainActivityProvider: MainActivityProvider
}
