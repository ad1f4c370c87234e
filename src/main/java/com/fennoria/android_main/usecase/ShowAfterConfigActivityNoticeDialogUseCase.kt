/*
 * Shows an alert dialog, built from the icon provider for the given activity, telling the user
 * that some settings apply only after a restart, with a single OK button.
 */
package com.fennoria.android_main.usecase

import androidx.appcompat.app.AppCompatActivity
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R

/**
 * 再起動後に設定が反映されることのダイアログ表示
 */
class ShowAfterConfigActivityNoticeDialogUseCase(private val activity: AppCompatActivity) {
    fun show() {
        // ダイアログ
        createIconAlertDialogBuilderFromIconProvider(activity).run {
            setMessage(R.string.some_settings_applied_after_restarted)
            setPositiveButton(R.string.common_ok)
            show()
        }
    }
}
