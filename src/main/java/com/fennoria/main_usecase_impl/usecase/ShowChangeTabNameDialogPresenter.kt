/*
 * Shows a one-line text dialog prefilled with originalName and passes the entered text to
 * onConfirmed when OK is accepted.
 */
package com.fennoria.main_usecase_impl.usecase

import android.app.AlertDialog
import android.content.Context
import android.view.WindowManager
import android.widget.EditText
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog

// 初期値を指定して、ダイアログを表示
// コールバック関数onConfirmedに入力文字列を渡す
object ShowChangeTabNameDialogPresenter {
    fun show(context: Context, title: Int, originalName: String, isNullOrEmptyOk: Boolean, onConfirmed: (input: String) -> Unit) {
        val tppd = context
        val editText = EditText(tppd)
        MyLog.dd("start")
        val b = MyAlertDialog.Builder(tppd)
        b.setTitle(title)
        b.setView(editText)

        // アラートダイアログを生成
        b.setPositiveButton(R.string.common_ok, null)
        b.setNegativeButton(R.string.common_cancel, null)
        val alertDialog = b.create()
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Asks for the soft keyboard whenever the field gains focus, which requestFocus()
                // triggers right after show().
                alertDialog.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                )
            }
        }
        editText.setSingleLine(true)
        alertDialog.show()
        editText.setText(originalName)
        editText.requestFocus()
        // The OK listener is replaced only after show(), because getButton returns null before
        // that; this also drops the built-in auto-dismiss, so the dialog closes only through the
        // dismiss() below.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val inputString: String = editText.text.toString()
            if (isNullOrEmptyOk) {
                // do nothing
            } else { // check null or empty
                // With isNullOrEmptyOk false, an empty field ignores the tap and keeps the dialog
                // open; a field of spaces still counts as input.
                if (inputString.isEmpty()) {
                    return@setOnClickListener
                }
            }

            onConfirmed(inputString)
            alertDialog.dismiss()
        }
    }
}
