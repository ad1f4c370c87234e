/*
 * Shows a confirmation dialog for setting local-only and runs the callback only when the user taps
 * the positive button.
 */
package com.fennoria.core_fediverse.util

import android.content.Context
import com.fennoria.shared_core.TPIcons2
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R

object SharedMkyUtil {
    fun showLocalOnlyConfirmDialog(
        context: Context,
        callback: () -> Unit
    ) {
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(R.string.local_only)
        builder.setIcon(TPIcons2.localOnlyOffIcon(context))
        builder.setMessage(R.string.set_local_only_message)
        builder.setPositiveButton(R.string.set_local_only) {
            callback()
        }
        // A null listener means cancel just dismisses the dialog, and the callback is not called.
        builder.setNegativeButton(R.string.common_cancel, null)
        builder.show()
    }
}
