/*
 * Declares a single translateStatus hook with no parameters or result.
 */
package com.fennoria.android_shared_api

interface MLKitTranslationPresenter {
    fun translateStatus()
}
