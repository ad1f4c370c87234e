/*
 * Shows a non-cancelable progress dialog that embeds the supplied banner ad view and a message
 * that updates from progress events on the event bus. The progress collector runs in the
 * activity's lifecycleScope, skips events for other draft keys, and is cancelled when the dialog
 * is dismissed. The OK button, and the hide-ad button when it is present, stay locked during a
 * three-second countdown. Each button then calls onProceed: OK passes false and hide-ad passes
 * true.
 */
package com.fennoria.publish_common

import android.content.DialogInterface
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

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
 * A null draftKey turns off filtering, so progress events for every draft update the message.
 */
class ShowComposeProgressWithBannerAdDialog(
    private val activity: ComposeActivityBase,
    private val draftKey: Long?,
    private val adView: View,
    private val subscribed: Boolean
) : KoinComponent {
    private val eventBus by inject<EventBus>()
    private val logger = activity.logger

    private fun showProgressDialogIn(onProceed: (hideAdOption: Boolean) -> Unit) {
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        val customView = activity.layoutInflater.inflate(R.layout.dialog_banner_ad, null)
        val adArea = customView.findViewById<RelativeLayout>(R.id.adArea)

        // Fixed 300x250 dp slot for the ad, converted to pixels for the current screen density.
        val layoutParams = RelativeLayout.LayoutParams(
            TkUtil.dipToPixel(activity, 300),
            TkUtil.dipToPixel(activity, 250)
        )

        // 中央寄せ
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adArea.addView(adView, layoutParams)

        builder.setView(customView)

        val messageTextView = customView.findViewById<TextView>(R.id.message).apply {
            text = activity.getString(
                com.fennoria.public_resource.R.string.after_compose_ad_dialog_message
            )
        }
        // 進捗状況更新
        val progressJob = activity.lifecycleScope.launch {
            // messageTextView は弱参照で保持する
            val messageTextViewRef = WeakReference(messageTextView)
            // This collector runs in the activity's lifecycleScope and is cancelled when the
            // dialog is dismissed.
            eventBus.postProgressMessageEvent.collect { event ->
                if (draftKey != null && (draftKey != event.draftKey)) {
                    logger.dd("draftKey 不一致のため更新しません: $draftKey != ${event.draftKey}")
                    return@collect
                }

                // If the view has already been collected, get() returns null and this update is
                // skipped.
                messageTextViewRef.get()?.apply {
                    text = event.message
                }
            }
        }

        // add ok button
        builder.setPositiveButton(com.fennoria.common.R.string.common_ok) {
            onProceed(false)
        }

        // add hide-ad button
        activity.editionDetector.editionType.let {
            // The hide-ad option is offered only to users who are not subscribed and whose edition
            // reports isぞーぺん or isたいぺん.
            if (!subscribed && (it.isぞーぺん || it.isたいぺん)) {
                builder.setNeutralButton(com.fennoria.public_resource.R.string.hide_ad) {
                    onProceed(true)
                }
            }
        }

        // The dialog can't be cancelled, so the user must leave through a button, and every
        // dismissal stops the progress collector.
        builder.ab.setCancelable(false)
        builder.ab.setOnDismissListener { progressJob.cancel() }

        val dialog = builder.show()

        val okButton = dialog?.getButton(DialogInterface.BUTTON_POSITIVE)
        val hideAdButton = dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)
        // If show() returned no dialog or no OK button, the countdown is skipped.
        if (okButton != null) {
            // disable and count down
            okButton.isEnabled = false
            hideAdButton?.isEnabled = false
            // The labels read 3, 2 and 1, about one second apart, before OK and hide-ad are
            // enabled.
            activity.lifecycleScope.launch {
                okButton.text = "3"
                delay(1000)
                okButton.text = "2"
                delay(1000)
                okButton.text = "1"
                delay(1000)
                okButton.text = activity.getString(com.fennoria.common.R.string.common_ok)
                okButton.isEnabled = true
                hideAdButton?.isEnabled = true
            }
        }
    }

    fun showProgressDialog(onProceed: (hideAdOption: Boolean) -> Unit) {
        // Dialog construction is deferred to a coroutine in the activity's lifecycleScope.
        activity.lifecycleScope.launch {
            showProgressDialogIn(onProceed)
        }
    }
}
