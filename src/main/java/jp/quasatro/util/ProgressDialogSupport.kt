package jp.quasatro.util

import android.app.ProgressDialog
import android.content.Context
import java.io.Closeable

/**
 * Holds at most one progress dialog: shows it, changes its message and progress, and closes it.
 */
@Suppress("DEPRECATION")
class ProgressDialogSupport : Closeable {

    var mDialog: ProgressDialog? = null

    var message: String?
        @JvmName("messageProperty") get() = mMessage
        @JvmName("setMessageProperty") set(value) = setMessage(value)

    private var mMessage: String? = null

    fun show(context: Context?, message: String?, cancelable: Boolean = true) {
        close()
        if (context == null) return
        mMessage = message
        mDialog = DialogUtil.showProgressDialog(context, message.orEmpty(), cancelable)
    }

    /**
     * Shows the dialog, or changes its message when it is already shown.
     */
    fun showOrSetMessage(context: Context, message: String, cancelable: Boolean = true) {
        if (mDialog?.isShowing == true) {
            setMessage(message)
        } else {
            show(context, message, cancelable)
        }
    }

    fun showHorizontal(context: Context?, message: String, max: Int, option: ((ProgressDialog) -> Unit)? = null) {
        close()
        if (context == null) return
        mMessage = message
        mDialog = DialogUtil.showHorizontalProgressDialog(context, message, max, option)
    }

    fun setMessage(message: String?) {
        mMessage = message
        mDialog?.setMessage(message)
    }

    fun setProgress(progress: Int) {
        mDialog?.progress = progress
    }

    fun setProgressMax(progress: Int, max: Int) {
        mDialog?.let {
            it.max = max
            it.progress = progress
        }
    }

    override fun close() {
        val dialog = mDialog ?: return
        mDialog = null
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // the window is already gone
            MyLog.w(e)
        }
    }

    companion object {
        /**
         * Runs block with a new support and closes its dialog when block ends, also when it throws.
         */
        inline fun <T> progress(block: (ProgressDialogSupport) -> T): T = ProgressDialogSupport().use(block)
    }
}
