/*
 * Shows an alert dialog from the given activity, built through the icon-provider builder, saying
 * some settings apply only after restart, with a single OK button.
 */
package com.fennoria.main.usecase

import androidx.appcompat.app.AppCompatActivity
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R

class ShowAfterConfigActivityNoticeDialogUseCase(private val activity: AppCompatActivity) {

    fun show() {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setMessage(R.string.some_settings_applied_after_restarted)
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok)
        builder.show()
    }
}
