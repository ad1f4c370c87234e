/*
 * Creates, shows, updates and dismisses ProgressDialog instances while catching exceptions the
 * window manager can throw. Both show methods configure a fresh dialog and hand it to
 * safeShowDialog. safeShowDialog returns null instead of throwing when the window token is
 * rejected. Callers must keep and null-check the result, and later pass it to safeCloseDialog.
 */
package jp.quasatro.util

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.view.WindowManager

object DialogUtil {

    fun showProgressDialog(
        context: Context,
        message: String,
        cancelable: Boolean
    ): ProgressDialog? {
        val dialog = ProgressDialog(context)
        dialog.isIndeterminate = true
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        return safeShowDialog(dialog)
    }

    fun showHorizontalProgressDialog(
        context: Context,
        message: String,
        max: Int,
        option: (ProgressDialog.() -> Unit)? = null
    ): ProgressDialog? {
        val dialog = ProgressDialog(context)
        dialog.isIndeterminate = false
        dialog.setMessage(message)
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        dialog.max = max
        dialog.setCancelable(false)
        // Runs after the defaults and before show, so the block can override max or cancelable.
        option?.invoke(dialog)
        return safeShowDialog(dialog)
    }

    private fun safeShowDialog(dialog: ProgressDialog): ProgressDialog? {
        // A BadTokenException from show is logged and becomes a null result.
        try {
            dialog.show()
            return dialog
        } catch (e: WindowManager.BadTokenException) {
            MyLog.e(e)
        }
        return null
    }

    fun safeCloseDialog(dialog: Dialog?) {
        if (dialog == null) {
            MyLog.dd("safeCloseDialog: dialog is null")
            return
        }
        // Dismiss is attempted only for a dialog that is currently showing; otherwise a warning is
        // logged and nothing else happens.
        if (!dialog.isShowing) {
            MyLog.w("safeCloseDialog: dialog is not showing")
            return
        }
        try {
            MyLog.dd("safeCloseDialog: dismiss")
            dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            MyLog.e(e)
        } catch (e: IllegalStateException) {
            MyLog.e(e)
        }
    }

    fun safeSetDialogMessage(dialog: ProgressDialog?, msg: String?) {
        if (dialog != null && msg != null && msg.isNotEmpty()) {
            try {
                dialog.setMessage(msg)
            } catch (e: Exception) {
                MyLog.e(e.message, e)
            }
        }
    }
}
