/*
 * Shows a confirmation dialog that previews a note before it is posted. showPreviewDialog starts a
 * coroutine on the activity's lifecycleScope and hands off to showPreviewDialogAsync. That method
 * builds a styled message from the compose activity's state: channel, CW text, the MFM-rendered
 * body, visibility, attachment count, quote and ad notices. It loads the instance's custom emoji
 * on the IO dispatcher and swaps known shortcodes for image spans, then shows the dialog tinted
 * for the current account. onPositive runs on Yes, and onCancel runs on any other dismissal or on
 * failure.
 */
package com.fennoria.publish_mky.presenter

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.ui.EmojiImageGetterForTextView
import com.fennoria.core.util.CoreEmojiUtil
import com.fennoria.core_fediverse.MstUtil
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.core_fediverse.util.Misskey4jUtil
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.public_resource.R
import com.fennoria.publish_mky.NoteComposeActivity
import com.fennoria.shared_core.util.AlertDialogBuilderWrapper
import com.fennoria.shared_core.util.SSUtil
import com.fennoria.shared_core.util.TPDialogUtil
import com.fennoria.shared_core.util.appendWith
import com.fennoria.timeline_renderer_api.MfmToSpannedConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class PreviewNoteDialogPresenter(private val activity: NoteComposeActivity) : KoinComponent {
    internal val logger = activity.logger

    private val emojiHelper by inject<EmojiHelper>()
    /**
     * The converter is resolved through Koin with this presenter's logger passed as its
     * construction parameter.
     */
    private val mfmToSpannedConverter by inject<MfmToSpannedConverter> { parametersOf(logger) }

    private fun replaceNotesRenoteFavorites(resource: Int): String {
        return SSUtil.replaceToMisskeyStyle(activity, resource)
    }

    /**
     * Must run on the main thread inside a coroutine, because it touches views and shows the
     * dialog; only the emoji lookup moves to Dispatchers.IO.
     */
    @SuppressLint("SetTextI18n")
    private suspend fun showPreviewDialogAsync(commentText: String, cwTextWithoutHashTag: String, onPositive: () -> Unit, onCancel: () -> Unit) {
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(replaceNotesRenoteFavorites(R.string.write_view_tweet_confirm))
        val getter = EmojiImageGetterForTextView(activity)
        // The channel line is added only when channelId is non-null, as "(label : name)" at 90%
        // text size.
        if (activity.mReplyData.channelId != null) {
            spannableBuilder.append("\n")
            spannableBuilder.appendWith("(" + activity.getString(R.string.pane_name_channel)).relativeSize(0.9f)
            spannableBuilder.appendWith(" : " + activity.mReplyData.channelName + ")").relativeSize(0.9f)
        }
        if (activity.mReplyData.spoilerEnabled) {
            spannableBuilder.append("\n\n")
            spannableBuilder.append("CW: $cwTextWithoutHashTag")
        }
        var hasCustomEmoji = false
        // The body section is added whenever CW is on, even if commentText is empty. Shortcodes
        // are then pulled from the whole message so far, so emoji in the CW line are replaced too.
        if (activity.mReplyData.spoilerEnabled || commentText.isNotEmpty()) {
            spannableBuilder.append("\n\n")
            spannableBuilder.append(
                mfmToSpannedConverter.convertMfmToSpanned(
                    commentText,
                    activity.resources.displayMetrics.density
                )
            )
            val fullText = spannableBuilder.toString()
            val shortCodeList = MstUtil.extractEmojiShortCodeList(fullText, ServiceType.Misskey)

            val instanceName = activity.mScreenNameWIN.instanceName
            // A null map or any exception from the repository falls back to an empty map. The
            // preview still shows, with shortcodes left as plain text.
            val allEmojis = withContext(Dispatchers.IO) {
                try {
                    val repo = MkyEmojisRepository(logger, instanceName)
                    repo.loadEmojisAsMap() ?: emptyMap()
                } catch (e: Exception) {
                    logger.ee(e)
                    emptyMap()
                }
            }
            val emojis = mutableListOf<TPEmoji>()
            // Shortcodes missing from the instance map, or whose toTPEmoji yields null, are
            // dropped and stay unreplaced.
            shortCodeList.forEach { shortCode ->
                allEmojis[shortCode]?.toTPEmoji?.let { emojis.add(it) }
            }
            logger.dd("allEmojis=" + allEmojis.size)
            logger.dd("shortCodeList(${shortCodeList.size})=" + shortCodeList.joinToString(","))
            logger.dd("emojis=" + emojis.size)
            CoreEmojiUtil.replaceTPEmojiToImageSpan(spannableBuilder, emojiHelper, getter, emojis, EmojiSizeType.Body)
            // True only if at least one shortcode resolved; it controls both the emoji warning
            // line and the redraw loop below.
            hasCustomEmoji = emojis.isNotEmpty()
        }
        spannableBuilder.append("\n")
        spannableBuilder.append("\n")
        run {
            val visibility = activity.mReplyData.visibility
            // A single space carries the visibility icon span, drawn at IconSize 24 with the -.15f
            // argument passed to drawable.
            spannableBuilder.appendWith(" ")
                .drawable(
                    IconWithColor(Misskey4jUtil.getVisibilityIcon(visibility)).toDrawableWithBounds(
                        activity,
                        IconSize(24)
                    ), -.15f
                )
            val visibilityText = activity.getString(Misskey4jUtil.getVisibilityStringRes(visibility))
            spannableBuilder.appendWith(visibilityText).relativeSize(0.9f)
        }
        // Reports only how many files are attached, not which ones.
        if (activity.mFileAttachDelegate.mAttachedFiles.isNotEmpty()) {
            spannableBuilder.append("\n")
            spannableBuilder
                .appendWith("* " +
                        activity.getString(R.string.write_view_attached_files) +
                        ": " + activity.mFileAttachDelegate.mAttachedFiles.size)
                .relativeSize(0.9f)
        }
        if (hasCustomEmoji) {
            spannableBuilder.append("\n")
            spannableBuilder.appendWith("* " + activity.getString(R.string.write_view_emoji_warning)).relativeSize(0.9f)
        }
        if (activity.mReplyData.quoteId != null) {
            spannableBuilder.append("\n")
            spannableBuilder.appendWith("* " + activity.getString(R.string.write_view_has_quote)).relativeSize(0.9f)
        }
        // The ad notice is appended, under a dashed separator, only when the post-compose banner
        // ad reports prepared.
        if (activity.publishDelegate.afterComposeBannerAdDelegate.prepared) {
            spannableBuilder.append("\n")
            spannableBuilder.append("--------------------\n")
            val afterComposeAdNoticeMessage = activity.getString(R.string.after_compose_ad_notice_message)
            spannableBuilder.appendWith(afterComposeAdNoticeMessage).relativeSize(0.9f)
        }
        builder.setMessage(spannableBuilder)

        // Set after onPositive inside the Yes handler; the click handler runs before the dialog
        // dismisses, so the dismiss listener sees true and skips onCancel.
        var positiveAccepted = false
        builder.setPositiveButton(com.fennoria.common.R.string.common_yes) {
            onPositive()
            positiveAccepted = true
        }
        // No has no handler of its own. It just dismisses, and the dismiss listener then calls
        // onCancel.
        builder.setNeutralButton(com.fennoria.common.R.string.common_no, null)
        builder.setOnDismissListener {
            if (!positiveAccepted) onCancel()
        }

        // アカウント情報に色反映
        val account = activity.accountRepository.getAccountByAccountId(activity.myAccountIdWIN)
        // Without an account the method logs, shows a toast and returns before any dialog is built
        // or shown.
        if (account == null) {
            logger.ee("account not found. myAccountIdWIN=" + activity.myAccountIdWIN)
            Toast.makeText(activity, "account not found. myAccountIdWIN=" + activity.myAccountIdWIN, Toast.LENGTH_SHORT).show()
            return
        }
        val alertDialog = TPDialogUtil.createDialogWithAccountColorAndIcon(
            activity, activity.lifecycleScope, logger, AlertDialogBuilderWrapper(builder),
            account, account.screenNameWIN, null
        )

        // ダイアログ表示
        alertDialog.show()

        // ダイアログ内のテキストTextViewをターゲットとする
        val messageTextView = alertDialog.findViewById(android.R.id.message) as TextView
        // Done after show() so the message view exists; the getter can then refresh this TextView
        // as emoji images arrive.
        getter.setTargetTextView(messageTextView)

        // アニメーション対応
        if (hasCustomEmoji) {
            var dialogShowing = true
            // A Dialog keeps one dismiss listener, so this replaces the one set on the builder.
            // That is why it repeats the positiveAccepted check as well as stopping the redraw
            // loop.
            alertDialog.dialog.setOnDismissListener {
                // ダイアログ閉じられた
                dialogShowing = false
                if (!positiveAccepted) onCancel()
            }
            // アニメーション描画対応
            activity.lifecycleScope.launch {
                // Waits 300 ms and then invalidates every 100 ms so animated emoji frames redraw.
                // Because the loop lives in lifecycleScope, it also ends if the activity is
                // destroyed.
                delay(300) // ダイアログが表示されるだろう時間
                while (dialogShowing) {
                    messageTextView.invalidate()   // TextView#invalidate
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
        // Any exception while building or showing the preview is logged and toasted, then onCancel
        // runs so the caller handles it like a cancellation.
        activity.lifecycleScope.launch {
            try {
                showPreviewDialogAsync(commentText, spoilerText, onProceed, onCancel)
            } catch (e: Exception) {
                logger.ee(e)
                Toast.makeText(activity, "Failed to show preview. ${e.message}", Toast.LENGTH_SHORT)
                    .show()
                onCancel.invoke()
            }
        }
    }
}
