/*
 * Asks twice before clearing the app's preferences: show opens a first confirmation, and its OK
 * button opens a second, final dialog. Only yes on that final dialog runs
 * ClearPreferencesUseCase.clearPreferences. When it returns true, a long toast is shown and
 * SharedUtil.doRestartAfter1Second is called with the same Context.
 */
package com.fennoria.config_impl.presenter

import android.content.Context
import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.config_impl.usecase.ClearPreferencesUseCase
import com.fennoria.icon_api.toDrawable
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog

internal class ShowPreferencesClearConfirmDialogPresenter {
    private fun showLastConfirmDialog(context: Context) {
        MyAlertDialog.Builder(context).apply {
            setIcon(TPIcons.clearConfig.toDrawable(context))
            setTitle(R.string.config_prefs_clear)
            setMessage(R.string.config_prefs_clear_last_confirm_message)

            setPositiveButton(R.string.common_yes) { _, _ ->
                if (ClearPreferencesUseCase.clearPreferences(context)) {
                    Toast.makeText(context, R.string.config_prefs_cleared, Toast.LENGTH_LONG).show()
                    SharedUtil.doRestartAfter1Second(context)
                }
            }
            setNegativeButton(R.string.common_no, null)
            }.create().show()
    }

    fun show(context: Context) {
        MyAlertDialog.Builder(context).apply {
            setIcon(TPIcons.clearConfig.toDrawable(context))
            setTitle(R.string.config_prefs_clear)
            setMessage(R.string.config_prefs_clear_confirm_message)

            setPositiveButton(R.string.common_ok) { _, _ ->
                showLastConfirmDialog(context)
            }
            setNegativeButton(R.string.common_cancel, null)
        }.create().show()
    }
}
