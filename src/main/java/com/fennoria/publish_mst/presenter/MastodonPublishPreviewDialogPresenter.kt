/*
 * Builds and shows a confirmation preview before a Mastodon post is published. The public entry
 * launches a coroutine on the activity's lifecycle scope. That coroutine reads the composing state
 * the activity holds (account, post metadata, attached files, ad delegate) and assembles a list of
 * UniversalPost items plus a bulleted summary string. Both are then handed, with the caller's
 * proceed and cancel callbacks, to a dialog fragment. A failed status fetch only drops that status
 * from the preview, while any other exception ends in onCancel.
 */
package com.fennoria.publish_mst.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_fediverse.MstVisibilityUtil
import com.fennoria.core_fediverse.repository.MstStatusRepository
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.domain.AccountIdWIN
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.public_resource.R
import com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState
import com.fennoria.publish_common.ui.PreviewUniversalPostDialogFragment
import com.fennoria.publish_mst.LegacyMastodonPublishActivity
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import torvanix.api.entity.Status
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MastodonPublishPreviewDialogPresenter(
    private val activity: LegacyMastodonPublishActivity
) : KoinComponent {
    private val emojiHelper by inject<EmojiHelper>()

    private val logger: MyLogger = activity.logger

    /**
     * Creates a new repository for each call and turns any Exception into a logged null, so a
     * reply or quote target that cannot be loaded is simply left out of the preview.
     */
    private suspend fun getStatus(
        statusId: String,
        accountIdWIN: AccountIdWIN
    ): Status? {
        return try {
            MstStatusRepository(logger).getAsync(statusId, accountIdWIN, true)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    private suspend fun showPreviewDialogAsync(
        commentText: String,
        spoilerText: String,
        onProceed: () -> Unit,
        onCancel: () -> Unit
    ) {
        val myAccountIdWIN = activity.myAccountIdWIN
        val account = activity.accountRepository.getAccountByAccountId(myAccountIdWIN)
        if (account == null) {
            logger.ee("account not found. myAccountIdWIN=$myAccountIdWIN")
            Toast.makeText(activity, "account not found. myAccountIdWIN=$myAccountIdWIN", Toast.LENGTH_SHORT).show()
            // When the account is missing, only a toast is shown and neither onProceed nor
            // onCancel is called.
            return
        }

        // Index 0 always holds the draft post, which the quote branch relies on when it overwrites
        // universalPosts[0].
        val universalPosts = mutableListOf<UniversalPost>()
        val accountIdWIN = myAccountIdWIN

        // status
        val delegate = MastodonCrossPostDelegate(logger)
        // Spoiler text is passed only when the spoiler switch is on, and the trailing lambda is a
        // no-op callback.
        val mastodonPreviewPost = delegate.createPreviewPost(
            commentText,
            if (activity.postMetadata.spoilerEnabled) spoilerText else "",
            activity.mFileAttachUIDelegate.mAttachedFiles,
            account,
            { }
        )
        val post = mastodonPreviewPost.post
        universalPosts.add(post)

        // reply
        val sb = StringBuilder()
        val replyToStatusId = activity.postMetadata.inReplyToStatusId
        // The reply target is shown only without a quote. With inReplyToStatusId set and quoteId
        // also set, this block is skipped and the list stays at one item, the draft carrying
        // quotedPost.
        if (replyToStatusId != null && activity.postMetadata.quoteId == null) {
            getStatus(replyToStatusId, accountIdWIN)?.let {
                val universalPost = it.toUniversalPost(accountIdWIN)
                universalPosts.add(universalPost)
                sb.append("* Reply to @" + universalPost.user.screenName)
                sb.append("\n")
            }
        }

        // quote
        val quoteId = activity.postMetadata.quoteId
        if (quoteId != null) {
            getStatus(quoteId, accountIdWIN)?.let {
                // Swaps in a copy of the draft carrying the quoted post. The quote bullet below is
                // still appended when the fetch returns null.
                universalPosts[0] = post.copy(quotedPost = it.toUniversalPost(accountIdWIN))
            }
            sb.append("* " + activity.getString(R.string.publish_has_quote))
            sb.append("\n")
        }

        // visibility
        val visibility = activity.postMetadata.visibility
        // The visibility bullet is always appended, so the summary never ends up without lines.
        sb.append("* " + activity.getString(MstVisibilityUtil.getVisibilityStringRes(visibility)))
        sb.append("\n")

        // attached media
        if (activity.mFileAttachUIDelegate.mAttachedFiles.isNotEmpty()) {
            sb.append("* " + activity.getString(R.string.publish_attached_files) + ": " + activity.mFileAttachUIDelegate.mAttachedFiles.size)
            sb.append("\n")
        }

        if (mastodonPreviewPost.hasCustomEmojis) {
            sb.append("* " + activity.getString(R.string.publish_emoji_warning))
            sb.append("\n")
        }

        // dialog title
        val postConfirmText = if (activity.postMetadata.editStatusId != null) {
            activity.getString(R.string.publish_toot_edit_confirm)
        } else {
            activity.getString(R.string.publish_post_confirm_mastodon)
        }

        // dialog content
        val summaryText = sb.toString().trim()

        // advertisement message
        val nextCommentText = if (activity.publishDelegate.afterComposeBannerAdDelegate.prepared) {
            activity.getString(R.string.after_publish_ad_notice_message)
        } else {
            null
        }

        // UIState
        val uiState = PreviewUniversalPostContentUIState(
            postConfirmText,
            universalPosts,
            summaryText,
            nextCommentText,
            emojiHelper,
        )
        // The callbacks go straight to the fragment, so this presenter never calls onProceed
        // itself.
        val fragment = PreviewUniversalPostDialogFragment.newInstance(account, uiState, onProceed, onCancel)
        fragment.show(activity.supportFragmentManager, "MastodonPublishPreviewDialogPresenter")
    }

    fun showPreviewDialog(
        commentText: String,
        spoilerText: String,
        onProceed: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Work runs in the activity's lifecycle scope and is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            try {
                showPreviewDialogAsync(commentText, spoilerText, onProceed, onCancel)
            } catch (e: Exception) {
                logger.ee(e)
                Toast.makeText(activity, "Failed to show preview. " + e.message, Toast.LENGTH_SHORT).show()
                onCancel()
            }
        }
    }
}
