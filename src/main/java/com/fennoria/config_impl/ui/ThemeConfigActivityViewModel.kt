/*
 * Holds a Theme instance and three Unit LiveData event channels. Each method writes null to its
 * channel, and LiveData still notifies active observers because every setValue dispatches even
 * when the value is unchanged.
 */
package com.fennoria.config_impl.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fennoria.domain.Theme

class ThemeConfigActivityViewModel : ViewModel() {
    val theTheme = Theme()
    val shareButtonSelected = MutableLiveData<Unit?>()
    val onShowSimpleToolbar = MutableLiveData<Unit?>()
    val onRestoreToolbar = MutableLiveData<Unit?>()

    fun selectShareButton() {
        shareButtonSelected.value = null
    }

    fun showSimpleToolbar() {
        onShowSimpleToolbar.value = null
    }

    fun restoreToolbar() {
        onRestoreToolbar.value = null
    }
}
