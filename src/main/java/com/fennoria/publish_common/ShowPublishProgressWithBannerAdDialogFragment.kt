/*
 * Shows a publishing progress dialog with a banner ad and live status messages from the event bus.
 * newInstance puts the activity, ad view, draft key, subscription flag and callback into fields.
 * showProgressDialog then shows the fragment, and onCreateDialog builds the dialog from those
 * fields. The onProceed callback gets false from OK or cancel and true from the hide-ad button.
 * Both buttons stay locked during a three-second countdown, and touching outside cannot cancel the
 * dialog until that countdown ends.
 */
package com.fennoria.publish_common

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.EventBus2
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

class ShowPublishProgressWithBannerAdDialogFragment : DialogFragment(), KoinComponent {

    /**
     * Read once, on first use, from mActivity's logger, so it is null if no activity is set at
     * that moment.
     */
    internal val logger by lazy { loggerOf() }

    /**
     * These fields are set only by newInstance and are not kept in a Bundle, so a fragment created
     * any other way has them null or at their defaults.
     */
    private var mActivity: PublishActivityBase? = null
    private var mAdView: View? = null
    private var subscribed: Boolean = false
    private var onProceed: ((Boolean) -> Unit)? = null

    internal var draftKey: Long? = null // 編集対象のドラフトの場合はキーが入る

    private fun loggerOf(): MyLogger? {
        return mActivity?.logger
    }

    internal val eventBus2 by inject<EventBus2>()

    private fun onProceedTrue() {
        onProceed?.invoke(true)
    }

    private fun onProceedFalse() {
        onProceed?.invoke(false)
    }

    private fun showProgressDialogIn(activity: PublishActivityBase, adView: View): Dialog {
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)

        // バナー広告を含んだダイアログを作成
        val dialogLayout = activity.layoutInflater.inflate(R.layout.dialog_banner_ad, null)

        // リソースに広告用の領域が作成済みなのでそこに広告 View をダイアログ実行時に追加する
        val adAreaParent = dialogLayout.findViewById<RelativeLayout>(R.id.adArea)
        // The ad slot is 300x250 dp, converted to pixels for this device and centred horizontally
        // in the adArea layout.
        val layoutParams = RelativeLayout.LayoutParams(
            TkUtil.dipToPixel(activity, 300),
            TkUtil.dipToPixel(activity, 250)
        )
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        adAreaParent.addView(adView, layoutParams)

        // ダイアログに追加
        builder.setView(dialogLayout)

        val messageTextView = dialogLayout.findViewById<TextView>(R.id.message)
        messageTextView.text = activity.getString(com.fennoria.public_resource.R.string.after_publish_ad_dialog_message)

        // 経過通知の受信処理
        //   draftKey==null  => ドラフト指定なし、すべて受信
        //   draftKey!=null  => ドラフト指定あり、一致する場合のみ受信
        lifecycleScope.launch {
            // Only a weak reference to the message view is held; updates stop once the view is
            // collected.
            val messageTextViewRef = WeakReference(messageTextView)
            // Collects for as long as the fragment's lifecycleScope lives. With draftKey 5, an
            // event for key 7 is skipped and one for key 5 is shown; with draftKey null, every
            // event is shown.
            eventBus2.postStatusMessageEvent.collect { event ->
                val draftKeyLocal = draftKey
                if (draftKeyLocal != null && draftKeyLocal != event.draftKey) {
                    logger?.dd { "draftKey 不一致のため更新しません: $draftKey != ${event.draftKey}" }
                    return@collect
                }
                messageTextViewRef.get()?.text = event.status.message
            }
        }

        // OK reports false to the caller, the same result as a cancel.
        builder.setPositiveButton(com.fennoria.public_resource.R.string.common_ok) { onProceedFalse() }

        val edition = activity.editionDetector.getEdition()
        // The hide-ad button is added only for users who are not subscribed and only on the three
        // editions checked here.
        if (!subscribed) {
            if (edition.isぞーぺんAndroid || edition.isBluePane || edition.isたいぺん) {
                builder.setNeutralButton(com.fennoria.public_resource.R.string.hide_ad) { onProceedTrue() }
            }
        }

        val alertDialog = builder.show()
        val dialog = alertDialog.alertDialog.dialog
        val okButton: Button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)!!
        val hideAdButton: Button = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)!!

        // ボタンを一時無効とカウントダウン
        okButton.isEnabled = false
        hideAdButton.isEnabled = false
        // Runs on the activity's scope: the OK label reads 3, 2, 1 a second apart, then the real
        // label returns, both buttons are enabled and touching outside may cancel again.
        activity.lifecycleScope.launch {
            okButton.text = "3"
            delay(1000)
            okButton.text = "2"
            delay(1000)
            okButton.text = "1"
            delay(1000)
            okButton.text = activity.getString(com.fennoria.public_resource.R.string.common_ok)
            okButton.isEnabled = true
            hideAdButton.isEnabled = true
            dialog.setCanceledOnTouchOutside(true)
        }

        // Reached once the countdown coroutine is suspended at its first delay, so the dialog
        // starts out with outside-touch cancel turned off.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    /**
     * Back or outside-touch cancellation reports false, like the OK button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        logger?.ii("call onProceed(false) by onCancel")
        onProceed?.invoke(false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val activity = mActivity
        val adView = mAdView
        // Without the fields from newInstance there is nothing to show, so the fragment dismisses
        // itself and returns a blank Dialog, because a Dialog is still required here.
        if (activity == null || adView == null) {
            dismissAllowingStateLoss()
            return Dialog(requireContext())
        }

        return showProgressDialogIn(activity, adView)
    }

    fun showProgressDialog() {
        // Does nothing when no activity was set; otherwise shows the fragment on that activity's
        // fragment manager under a fixed tag.
        val activity = mActivity ?: return
        show(activity.supportFragmentManager, "ShowComposeProgressWithBannerAdDialogFragment")
    }

    companion object {

        fun newInstance(
            activity: PublishActivityBase,
            draftKey: Long? = null,
            adView: View,
            subscribed: Boolean = false,
            onProceed: (Boolean) -> Unit
        ): ShowPublishProgressWithBannerAdDialogFragment {
            val fragment = ShowPublishProgressWithBannerAdDialogFragment()
            fragment.mActivity = activity
            fragment.draftKey = draftKey
            fragment.mAdView = adView
            fragment.subscribed = subscribed
            fragment.onProceed = onProceed
            return fragment
        }
    }
}
