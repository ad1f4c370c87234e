/*
 * Single-method interface; translateStatus takes no arguments and returns nothing.
 */
package com.fennoria.shared_api

interface MLKitTranslationPresenter {
    fun translateStatus()
}
