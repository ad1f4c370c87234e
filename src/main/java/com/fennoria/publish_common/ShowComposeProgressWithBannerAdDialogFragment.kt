/*
 * Shows a dialog that holds a banner ad, a message updated from progress events, an OK button and,
 * for some non-subscribers, a hide-ad button. Callers build the fragment with an activity and ad
 * view, then call showProgressDialog, and onCreateDialog assembles the dialog through
 * showProgressDialogIn. Both buttons stay disabled during a three-second countdown on the OK
 * button. OK, hide-ad and cancel each report back once through onProceed, with true only for
 * hide-ad.
 */
package com.fennoria.publish_common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.shared_core.EventBus
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

/**
 * With no arguments (as the system recreates it) it has no activity, ad view or callback, and
 * onCreateDialog closes it.
 */
class ShowComposeProgressWithBannerAdDialogFragment(
    private val activity: PublishActivityBase? = null,
    private val draftKey: Long? = null,
    private val adView: View? = null,
    private val subscribed: Boolean = false,
    private val onProceed: (hideAdSelected: Boolean) -> Unit = {},
) : DialogFragment(), KoinComponent {
    private val eventBus: EventBus by inject()

    private fun showProgressDialogIn(activity: PublishActivityBase, adView: View): Dialog {
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)

        // ダイアログにバナー追加
        val adLayout = activity.layoutInflater.inflate(R.layout.dialog_banner_ad, null)
        // The ad slot is fixed at 300×250 dp, converted to pixels for this activity and centered
        // horizontally inside adArea.
        val lp = RelativeLayout.LayoutParams(
            TkUtil.dipToPixel(activity, 300),
            TkUtil.dipToPixel(activity, 250)
        ).apply {
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
        adLayout.findViewById<RelativeLayout>(R.id.adArea).addView(adView, lp)
        builder.setView(adLayout)

        val message = adLayout.findViewById<TextView>(R.id.message)
        message.text = activity.getString(com.fennoria.public_resource.R.string.after_publish_ad_dialog_message)

        // Tied to this fragment's lifecycle, so collection stops when the dismissed fragment is
        // destroyed.
        lifecycleScope.launch {
            // The message view is held weakly so the long-running collector does not keep the
            // dialog's views alive, and updates are skipped once it is cleared.
            val safeMessage = WeakReference(message)
            eventBus.postProgressMessageEvent.collect { progressMessage ->
                if (draftKey != null && draftKey != progressMessage.draftKey) {
                    logger?.dd { "draftKey 不一致のため更新しません: $draftKey != ${progressMessage.draftKey}" }
                    return@collect
                }
                safeMessage.get()?.text = progressMessage.message
            }
        }

        builder.setPositiveButton(com.fennoria.common.R.string.common_ok) {
            // OKボタンが押された場合
            onProceed(false)
        }

        val editionType = activity.editionDetector.getEditionType()
        // The hide-ad button exists only for non-subscribers whose edition passes one of the two
        // edition checks.
        if (!subscribed) {
            if (editionType.isぞーぺん() || editionType.isたいぺん) {
                // 非サブスクのぞーぺん・たいぺんのみ表示
                builder.setNeutralButton(com.fennoria.public_resource.R.string.hide_ad) {
                    // 広告を非表示にするボタンが押された場合
                    onProceed(true)
                }
            }
        }
        // The dialog must be shown before its buttons can be fetched and disabled for the
        // countdown.
        val iconAlertDialog = builder.show()
        val dialog = iconAlertDialog.alertDialog.dialog
        val okButton = iconAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val neutralButton = iconAlertDialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        okButton.isEnabled = false
        neutralButton.isEnabled = false

        // 3秒間待って、
        // countdown
        activity.lifecycleScope.launch {
            okButton.text = "3"
            delay(1000)
            okButton.text = "2"
            delay(1000)
            okButton.text = "1"
            delay(1000)
            okButton.text = activity.getString(com.fennoria.common.R.string.common_ok)
            okButton.isEnabled = true
            neutralButton.isEnabled = true

            dialog.setCanceledOnTouchOutside(true)
        }
        // Until the countdown finishes, a tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    // Any cancel is treated like OK, so the caller proceeds without hiding ads.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        logger?.ii("call onProceed(false) by onCancel")
        onProceed(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // A recreated fragment has no activity or ad view, so it closes itself and returns an
        // empty placeholder dialog.
        if (activity == null || adView == null) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }
        return showProgressDialogIn(activity, adView)
    }

    // Needs the activity given at construction and shows through its fragment manager under a
    // fixed tag.
    fun showProgressDialog() {
        show(activity!!.supportFragmentManager, "ShowComposeProgressWithBannerAdDialogFragment")
    }

    // Taken from the activity, so it is null when there is none and the logger?. calls above then
    // log nothing.
    private val logger by lazy {
        activity?.logger
    }
}
