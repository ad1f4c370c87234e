/*
 * Builds and shows a confirmation preview of a Misskey note before it is published. The public
 * entry point launches a coroutine on the activity's lifecycle scope. The private suspend worker
 * then resolves the account, builds the main post from the composer text and attachments, and
 * optionally fetches the reply target or quoted note. It also gathers bullet lines about reply,
 * quote, channel, visibility, attachments and custom emojis. Activity state is read at call time,
 * and the result goes to a preview dialog fragment that receives onProceed and onCancel.
 */
package com.fennoria.publish_mky.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.core_fediverse.repository.MkyNoteRepository
import com.fennoria.core_fediverse.util.MkyVisibilityUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.public_resource.R
import com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState
import com.fennoria.publish_common.ui.PreviewUniversalPostDialogFragment
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity
import com.fennoria.publish_mky.cmp.MisskeyCrossPostDelegate
import misskey4j.entity.Note
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Keeps no preview state of its own; each call reads the activity's account, post metadata,
 * attachments and server emoji set afresh.
 */
class MisskeyPublishPreviewDialogPresenter(
    private val activity: LegacyMisskeyPublishActivity
) : KoinComponent {
    private val logger = activity.logger
    private val emojiHelper: EmojiHelper2 by inject()

    /**
     * A failed fetch is logged and turned into null, so a missing reply or quote target drops that
     * part of the preview instead of aborting it.
     */
    private suspend fun getNote(statusId: String, myAccountId: AccountIdWIN): Note? {
        return try {
            MkyNoteRepository(logger).getAsync(statusId, myAccountId)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    fun showPreviewDialog(
        commentText: String,
        spoilerText: String,
        onProceed: () -> Unit,
        onCancel: () -> Unit
    ) {
        // An exception while building the preview is logged, shown as a short toast and reported
        // through onCancel, so the caller still gets a decision.
        activity.lifecycleScope.launch {
            try {
                showPreviewDialogAsync(commentText, spoilerText, onProceed, onCancel)
            } catch (e: Exception) {
                logger.ee(e)
                Toast.makeText(
                    activity,
                    "Failed to show preview. " + e.message,
                    Toast.LENGTH_SHORT
                ).show()
                onCancel()
            }
        }
    }

    private suspend fun showPreviewDialogAsync(
        commentText: String,
        spoilerText: String,
        onProceed: () -> Unit,
        onCancel: () -> Unit
    ) {
        // The progress dialog is closed in the finally block, which also runs on the early returns
        // below and on exceptions.
        val progressDialog = ProgressDialogSupport()
        try {
            progressDialog.show(activity, "Loading...")

            val myAccountId = activity.myAccountIdWIN
            val account = activity.accountRepository.getAccountByAccountId(myAccountId)
            if (account == null) {
                logger.ee("account not found. myAccountIdWIN=$myAccountId")
                Toast.makeText(activity, "account not found. myAccountIdWIN=$myAccountId", Toast.LENGTH_SHORT).show()
                // This return ends the preview without showing the dialog and without calling
                // either callback.
                return
            }
            val universalPostList: MutableList<UniversalPost> = mutableListOf()

            // メイン投稿 UI状態を生成
            val delegate = MisskeyCrossPostDelegate(logger)
            // Spoiler text is passed only when the spoiler switch is on; otherwise an empty string
            // is used, so leftover text in the spoiler field does not appear in the preview.
            val previewPost = delegate.createPreviewPost(
                commentText,
                if (activity.postMetadata.spoilerEnabled) spoilerText else "",
                activity.mFileAttachUIDelegate.mAttachedFiles,
                account
            ) {}
            if (previewPost == null) {
                Toast.makeText(activity, "account not found. myAccountIdWIN=$myAccountId", Toast.LENGTH_SHORT).show()
                return
            }
            // The main post is always the first list entry; the quote branch relies on index 0 to
            // replace it.
            val mainUniversalPost = previewPost.post
            universalPostList.add(mainUniversalPost)

            // 通知メッセージ
            val messageSB = StringBuilder()

            // カスタム絵文字セット
            val customData = activity.serverEmojis

            val inReplyToStatusId = activity.postMetadata.inReplyToStatusId
            // A reply target is shown only when no quote is set; with both ids present, only the
            // quote branch runs. The fetched reply target is added as a second post after the main
            // one.
            if (inReplyToStatusId != null && activity.postMetadata.quoteId == null) {
                // リプライ
                val status = getNote(inReplyToStatusId, myAccountId)
                if (status != null) {
                    val universalPost = status.toUniversalPost(myAccountId, customData)
                    universalPostList.add(universalPost)
                    messageSB.append("* Reply to @" + universalPost.user.screenName)
                    messageSB.append("\n")
                }
            }
            val quoteId = activity.postMetadata.quoteId
            if (quoteId != null) {
                // 引用
                val status = getNote(quoteId, myAccountId)
                if (status != null) {
                    // The quoted note is embedded inside a copy of the main post rather than added
                    // as its own list entry.
                    universalPostList[0] = mainUniversalPost.copy(
                        quotedPost = status.toUniversalPost(myAccountId, customData)
                    )
                }
                // The quote line is added even when the quoted note could not be fetched.
                messageSB.append("* " + activity.getString(R.string.publish_has_quote))
                messageSB.append("\n")
            }
            if (activity.postMetadata.channelId != null) {
                // チャンネル宛て
                messageSB.append("* " + activity.getString(R.string.pane_name_channel) + ": " + activity.postMetadata.channelName)
                messageSB.append("\n")
            }

            val visibility = activity.postMetadata.visibility
            val visibilityStringRes = MkyVisibilityUtil.getVisibilityStringRes(visibility)
            messageSB.append("* " + activity.getString(visibilityStringRes))
            messageSB.append("\n")
            // An attachment line appears only for a non-empty list and carries the count, for
            // example "* <label>: 2" for two files.
            if (activity.mFileAttachUIDelegate.mAttachedFiles.isNotEmpty()) {
                messageSB.append(
                    "* " + activity.getString(R.string.publish_attached_files) + ": " +
                        activity.mFileAttachUIDelegate.mAttachedFiles.size
                )
                messageSB.append("\n")
            }

            // This flag comes from the preview post built above, so the warning reflects the text
            // and attachments actually being previewed.
            if (previewPost.hasCustomEmojis) {
                // カスタム絵文字の警告はメッセージに追加する
                messageSB.append("* " + activity.getString(R.string.publish_emoji_warning))
                messageSB.append("\n")
            }

            // プレビュー表示
            val state = PreviewUniversalPostContentUIState(
                title = activity.getString(R.string.publish_post_confirm_misskey),
                posts = universalPostList,
                additionalInfo = messageSB.toString().trim(),
                adNotice = if (activity.publishDelegate.afterComposeBannerAdDelegate.prepared)
                    activity.getString(R.string.after_publish_ad_notice_message)
                else null,
                emojiHelper = emojiHelper,
            )

            // The string passed to show is the fragment tag under which the dialog is added to the
            // activity's fragment manager.
            PreviewUniversalPostDialogFragment.newInstance(
                account = account,
                uiState = state,
                onProceed = onProceed,
                onCancel = onCancel
            ).show(activity.supportFragmentManager, "MisskeyPublishPreviewDialogPresenter")
        } finally {
            // This runs after the dialog is shown, so the loading indicator does not stay on top
            // of the preview.
            progressDialog.close()
        }
    }
}
