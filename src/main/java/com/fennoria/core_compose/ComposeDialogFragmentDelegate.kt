/*
 * Wraps an AppCompatDialogFragment so that its dialog's back-key handling, cancelability and
 * window size can be changed, and so that dismissal can be preceded by a yes/no prompt. The
 * methods that go through fragment.dialog do nothing while it is null, so they only take effect
 * once the dialog exists.
 */
package com.fennoria.core_compose

import android.view.KeyEvent
import androidx.appcompat.app.AppCompatDialogFragment
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R

class ComposeDialogFragmentDelegate(
    private val fragment: AppCompatDialogFragment
) {
    fun clearBackKeyEvent() {
        fragment.dialog?.setOnKeyListener(null)
    }

    fun confirmThenDismiss() {
        // Only the positive button dismisses the fragment. The neutral "no" button has no
        // listener, so it just closes the prompt.
        fragment.requireContext().createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(R.string.publish_finish_confirm_title)
            setMessage(R.string.publish_finish_confirm_message)
            setPositiveButton(R.string.common_yes) { fragment.dismiss() }
            setNeutralButton(R.string.common_no, null)
        }.show()
    }

    fun disableCancelOnTouchOutside() {
        fragment.isCancelable = false
    }

    fun fixDialogSize() {
        // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
        // content.
        fragment.dialog?.window?.setLayout(-1, -2)
    }

    fun setBackKeyEvent(onBack: () -> Unit) {
        fragment.dialog?.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener when {
                // Acting only on ACTION_UP runs onBack once per press. The down event returns
                // false and passes through. Returning true on the up event keeps it from the
                // dialog's own back handling.
                event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK -> {
                    onBack()
                    true
                }

                else -> false
            }
        }
    }
}
