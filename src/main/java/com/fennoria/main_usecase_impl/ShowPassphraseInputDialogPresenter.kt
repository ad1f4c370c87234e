/*
 * Asks the user for a passphrase and checks it against a value read from
 * FirebaseRemoteConfigRepository. The input field starts with the previously saved passphrase. A
 * match opens a thanks dialog, and tapping its OK saves the passphrase, sets RSubsType and closes
 * the input dialog. A mismatch shows a toast and leaves the input open for another try. onComplete
 * is wired only to the input dialog's cancel listener, so it does not run on the success path.
 */
package com.fennoria.main_usecase_impl

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import com.fennoria.android_core.repository.FirebaseRemoteConfigRepository
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.core.EventBus2
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.RSubsType
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowPassphraseInputDialogPresenter(private val context: Context) : KoinComponent {
    private val eventBus2 by inject<EventBus2>()
    private val logger = MyLogger("")

    fun showPassphraseDialog(onComplete: () -> Unit) {
        // The expected passphrase is read once when the dialog opens, so a remote change made
        // while the dialog is showing is not used. The later comparison is an exact string match
        // that is case- and whitespace-sensitive.
        val lastPassphrase = FirebaseRemoteConfigRepository.fennoriaResearchRPassphraseV2

        val builder = MyAlertDialog.Builder(context)
        builder.setAppIcon()
        builder.setTitle("あいことば認証")

        // ビューの設定
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val passphraseEdit = inflater.inflate(R.layout.dialog_passphrase_edit, null)
        val passphraseEditEditText = passphraseEdit.findViewById<EditText>(R.id.passphrase)!!
        // Prefilling with the saved passphrase lets a user who was accepted before just confirm it
        // again.
        passphraseEditEditText.setText(TPConfig2.savedPassphrase)
        passphraseEditEditText.setSingleLine()
        builder.setView(passphraseEdit)
        // The button gets no listener here; the real handler is attached after show() so that a
        // wrong entry does not close the dialog.
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok, null as DialogInterface.OnClickListener?)
        builder.setOnCancelListener {
            onComplete()
        }
        val dialog = builder.create()
        // The keyboard is forced visible when the field gains focus, which is triggered by the
        // requestFocus() call after show().
        passphraseEditEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }
        dialog.show()
        passphraseEditEditText.requestFocus()

        // getButton() is called only after dialog.show(), since the button is looked up from the
        // shown dialog. This listener replaces the builder's click handling.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { _ ->
            val inputText = passphraseEditEditText.text.toString()
            logger.dd { "inputText[$inputText]" }

            if (inputText == lastPassphrase) {
                // あいことば認証成功
                showThanksDialog(context) {
                    // Nothing is saved until the user taps OK in the thanks dialog. That dialog
                    // cannot be cancelled, so OK is its only way out.
                    TPConfig2.savedPassphrase = inputText
                    RSubsType.setValue(RSubsType.T3_あいことば認証済)

                    // The edition is re-published only when the host is a FennoRiaInterface;
                    // otherwise just the saved state changes.
                    if (context is FennoRiaInterface) {
                        val editionWithPlan = SharedUtil.editionDetector.getEditionWithPlan(true)
                        eventBus2.setEditionWithPlan(editionWithPlan)
                    }
                    dialog.dismiss()
                }
            } else {
                // On a wrong entry the toast quotes the typed text and the input dialog stays open
                // with that text still in place.
                Toast.makeText(context, "「${inputText}」ではありません", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showThanksDialog(context: Context, onComplete: () -> Unit) {
        val builder = MyAlertDialog.Builder(context)
        builder.setAppIcon()
        builder.setTitle("あいことば認証")
        builder.setMessage("認証に成功しました。ご支援ありがとうございます！")
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok) { _, _ ->
            onComplete()
        }
        builder.setCancelable(false)
        builder.show()
    }
}
