/*
 * Shows a confirmation dialog before a post is sent, previewing the text with custom emoji drawn
 * as images. The public entry point launches a coroutine on the activity's lifecycle scope that
 * runs the suspend builder. If that builder throws, the error is logged, shown as a toast and
 * reported through onCancel. The builder reads reply data, attachments, account and ad state from
 * the activity and assembles one spanned message. A proceeded flag links the Yes button and the
 * dismiss listener so that only one of the two callbacks runs. When emoji are present, a loop
 * keeps redrawing the message view until the dialog is dismissed.
 */
package com.fennoria.publish_mst.presenter

import android.text.SpannableStringBuilder
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R as CommonR
import com.fennoria.core.ui.EmojiImageGetterForTextView
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.MstUtil
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.public_resource.R
import com.fennoria.publish_mst.TootComposeActivity
import com.fennoria.shared_core.util.AlertDialogBuilderWrapper
import com.fennoria.shared_core.util.TPDialogUtil
import com.fennoria.shared_core.util.appendWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PreviewTootDialogPresenter(private val activity: TootComposeActivity) : KoinComponent {
    private val logger = activity.logger
    private val emojiHelper: EmojiHelper by inject()

    /**
     * Must run on the main thread: only emoji loading is moved to Dispatchers.Default, and
     * everything after withContext touches views.
     */
    private suspend fun showPreviewDialogAsync(
        commentText: String,
        spoilerText: String,
        proceedCallback: () -> Unit,
        cancelCallback: () -> Unit,
    ) {
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle(R.string.write_view_tweet_confirm)
        val messageSB = SpannableStringBuilder()
        if (activity.mReplyData.editStatusId != null) {
            messageSB.append(activity.getString(R.string.write_view_toot_edit_confirm))
        } else {
            messageSB.append(activity.getString(R.string.write_view_post_confirm))
        }
        var hasEmoji = false
        val emojiImageGetter = EmojiImageGetterForTextView(activity)
        if (commentText.isNotEmpty()) {
            messageSB.append("\n\n")
            val textSb = SpannableStringBuilder()
            // The spoiler is prepended only when spoilers are enabled and it is non-empty. Because
            // it sits in the same builder as the text, shortcodes in the spoiler are extracted and
            // replaced too.
            if (activity.mReplyData.spoilerEnabled && spoilerText.isNotEmpty()) {
                textSb.append(spoilerText)
                textSb.append("\n\n")
            }
            textSb.append(commentText)
            val shortCodeList = MstUtil.extractEmojiShortCodeList(textSb.toString(), ServiceType.Mastodon)
            val instanceName = activity.mScreenNameWIN.instanceName
            // A failed load falls back to an empty list, so the preview still appears, just with
            // shortcodes left as plain text.
            val allEmojis = withContext(Dispatchers.Default) {
                try {
                    val mstEmojisRepository = MstEmojisRepository(logger, instanceName)
                    mstEmojisRepository.loadAsyncAsTPEmoji(false)
                } catch (e: Exception) {
                    logger.ee(e)
                    emptyList()
                }
            }
            // Keeps only the emoji whose shortcode occurs in the text. For example, a text using
            // two shortcodes checked against an instance list of 500 keeps at most 2 entries.
            val emojis = allEmojis.filter { shortCodeList.contains(it.shortcode) }
            logger.dd("allEmojis=${allEmojis.size}")
            logger.dd("shortCodeList(${shortCodeList.size})=${shortCodeList.joinToString(",")}")
            logger.dd("emojis=${emojis.size}")
            CoreEmojiUtil.replaceTPEmojiToImageSpan(
                textSb,
                emojiHelper,
                emojiImageGetter,
                emojis,
                EmojiSizeType.Body,
                postEmojiDetailPixels = true
            )
            // True only when at least one emoji matched; it gates both the warning line and the
            // redraw loop below.
            hasEmoji = emojis.isNotEmpty()
            messageSB.append(textSb)
        }

        messageSB.append("\n")
        messageSB.append("\n")
        val visibility = activity.mReplyData.visibility
        // The single space carries the 24-size visibility icon as a drawable, nudged by -0.15 of
        // its alignment so it lines up with the label that follows.
        messageSB.appendWith(" ")
            .drawable(
                IconWithColor(TorvanixUtil.getVisibilityIcon(visibility)).toDrawableWithBounds(
                    activity,
                    IconSize(24),
                ),
                verticalAlignAdjust = -0.15F,
            )
        val visibilityString = activity.getString(TorvanixUtil.getVisibilityStringRes(visibility))
        messageSB.appendWith(visibilityString).relativeSize(0.9F)

        if (activity.mFileAttachDelegate.mAttachedFiles.isNotEmpty()) {
            messageSB.append("\n")
            val attachedFilesString = "* " + activity.getString(R.string.write_view_attached_files) + ": " +
                activity.mFileAttachDelegate.mAttachedFiles.size
            messageSB.appendWith(attachedFilesString).relativeSize(0.9F)
        }

        if (hasEmoji) {
            messageSB.append("\n")
            messageSB.appendWith("* " + activity.getString(R.string.write_view_emoji_warning)).relativeSize(0.9F)
        }

        if (activity.mReplyData.quoteId != null) {
            messageSB.append("\n")
            messageSB.appendWith("* " + activity.getString(R.string.write_view_has_quote)).relativeSize(0.9F)
        }

        // The ad notice and its separator line appear only when the after-compose banner ad
        // reports itself prepared.
        if (activity.publishDelegate.afterComposeBannerAdDelegate.prepared) {
            messageSB.append("\n")
            messageSB.append("--------------------\n")
            val adNoticeSpannableString = activity.getString(R.string.after_compose_ad_notice_message)

            messageSB.appendWith(adNoticeSpannableString).relativeSize(0.9F)
        }

        builder.setMessage(messageSB)

        // Set only after proceedCallback returns. A dismiss that follows a Yes click sees true and
        // skips cancelCallback.
        var proceeded = false

        builder.setPositiveButton(CommonR.string.common_yes) {
            proceedCallback()
            proceeded = true
        }
        // No has no listener of its own; closing the dialog reaches cancelCallback through the
        // dismiss listener.
        builder.setNeutralButton(CommonR.string.common_no, null)

        builder.setOnDismissListener {
            if (!proceeded) {
                cancelCallback()
            }
        }

        // With no matching account the method returns before any dialog is shown, so neither
        // callback is invoked.
        val accountWIN = activity.accountRepository.getAccountByAccountId(activity.myAccountIdWIN)
        if (accountWIN == null) {
            logger.ee("account not found. myAccountIdWIN=" + activity.myAccountIdWIN)
            Toast.makeText(activity, "account not found. myAccountIdWIN=" + activity.myAccountIdWIN, Toast.LENGTH_SHORT).show()
            return
        }

        val dialog = TPDialogUtil.createDialogWithAccountColorAndIcon(
            activity,
            activity.lifecycleScope,
            logger,
            AlertDialogBuilderWrapper(builder),
            accountWIN,
            accountWIN.screenNameWIN,
            dialogButtons = null
        )
        dialog.show()
        val messageView = dialog.findViewById(android.R.id.message) as TextView
        // The image getter needs the message TextView to draw emoji images into, so it is looked
        // up only after show().
        emojiImageGetter.targetTextView = messageView

        // ダイアログを閉じたらアニメーションを消すタイミングを取るためのフラグ
        if (hasEmoji) {
            var dialogShowing = true
            // This listener is set on the wrapped dialog itself. It repeats the cancel rule from
            // the builder's listener and also clears dialogShowing, which ends the loop.
            dialog.dialog.setOnDismissListener {
                dialogShowing = false
                if (!proceeded) {
                    cancelCallback()
                }
            }

            // After a 300 ms start delay the view is invalidated every 100 ms, about ten redraws a
            // second, so animated emoji keep moving. The loop stops on dismiss, or when the
            // lifecycle scope is cancelled during a delay.
            activity.lifecycleScope.launch {
                delay(300)
                while (dialogShowing) {
                    messageView.invalidate()
                    delay(100)
                }
                logger.dd("dialog dismissed. stop emoji animation.")
            }
        }
    }

    fun showPreviewDialog(
        commentText: String,
        spoilerText: String,
        onProceed: () -> Unit,
        onCancel: () -> Unit,
    ) {
        // Returns immediately; the dialog appears later from the coroutine.
        activity.lifecycleScope.launch {
            try {
                showPreviewDialogAsync(commentText, spoilerText, onProceed, onCancel)
            } catch (e: Exception) {
                logger.ee(e)
                Toast.makeText(activity, "Failed to show preview. " + e.message, Toast.LENGTH_SHORT).show()
                // Calling onCancel on failure means the caller always gets an outcome instead of
                // waiting for a dialog that never appears.
                onCancel()
            }
        }
    }
}
