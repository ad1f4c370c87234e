/*
 * Implements MLKitTranslationPresenter by only showing a short toast saying translation is not
 * supported, using the Context passed at construction.
 */
package com.fennoria.android_shared_api

import android.content.Context
import android.widget.Toast

class ToastTranslationPresenter(private val context: Context) : MLKitTranslationPresenter {
    override fun translateStatus() {
        Toast.makeText(context, "Translation is not supported", Toast.LENGTH_SHORT).show()
    }
}
