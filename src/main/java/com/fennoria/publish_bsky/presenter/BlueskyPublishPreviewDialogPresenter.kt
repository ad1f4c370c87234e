/*
 * Builds and shows a confirmation preview before a Bluesky post is published. showPreviewDialog
 * runs in the activity's lifecycle coroutine scope. It looks up the current account and builds a
 * preview post through BlueskyCrossPostDelegate, with a progress dialog that may appear meanwhile,
 * then hands off to showPreviewDialogAsync. That method collects the posts to render and a
 * bulleted summary from the activity's postMetadata and attached files. It then opens
 * PreviewUniversalPostDialogFragment with the caller's proceed and cancel callbacks. Every input
 * is read from the activity, and the presenter keeps no state of its own beyond a logger.
 */
package com.fennoria.publish_bsky.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.domain.TPAccount
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.getItemTextStringIdAndroid
import com.fennoria.publish_bsky.preview.BlueskyPreviewPost
import com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState
import com.fennoria.publish_common.ui.PreviewUniversalPostDialogFragment
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.util.facet.FacetType
import java.util.Locale

/**
 * Holds only a reference to the publish activity and reads its account, metadata, attachments and
 * fragment manager when a preview is requested.
 */
class BlueskyPublishPreviewDialogPresenter(
    private val activity: LegacyBlueskyPublishActivity
) : KoinComponent {

    /**
     * Shares the activity's logger, so errors from the preview flow go to the same log as the rest
     * of the publish screen.
     */
    private val logger: MyLogger = activity.logger

    /**
     * Returns at once, and the work runs in a coroutine. If the account is missing, it shows a
     * toast and returns without calling either callback. Any exception after that point shows a
     * toast and calls onCancel.
     */
    fun showPreviewDialog(
        commentText: String,
        onProceed: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Uses lifecycleScope, so the coroutine is cancelled together with the activity's
        // lifecycle.
        activity.lifecycleScope.launch {
            try {
                val myAccountIdWIN = activity.myAccountIdWIN

                val account = activity.accountRepository.getAccountByAccountId(myAccountIdWIN)
                if (account == null) {
                    val message = "account not found. myAccountIdWIN=$myAccountIdWIN"
                    logger.ee(message)
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    return@launch
                }

                // The progress dialog is only shown if the delegate calls updatePostBody. The
                // finally block closes it whether preview creation succeeds or throws, so it never
                // stays over the preview or the error toast.
                val progressDialog = ProgressDialogSupport()
                val preview = try {
                    BlueskyCrossPostDelegate(logger)
                        .createPreviewPost(
                            postText = commentText,
                            inReplyToOrBase = "",
                            attachedMedia = activity.mFileAttachUIDelegate.mAttachedFiles,
                            account = account,
                            updatePostBody = {
                                progressDialog.show(
                                    context = activity,
                                    message = "Loading...",  // TODO: リソース化
                                )
                            }
                        )
                } finally {
                    progressDialog.close()
                }
                // Runs inside the outer try, so failures while building or showing the dialog also
                // reach the catch below.
                showPreviewDialogAsync(preview, account, onProceed, onCancel)
            } catch (e: Exception) {
                // Catches failures from the account lookup, preview creation and dialog setup
                // alike, then calls onCancel so the caller can restore its state.
                logger.ee(e)
                Toast.makeText(
                        activity,
                        "Failed to show preview. ${e.message}",  // TODO: リソース化
                        Toast.LENGTH_SHORT
                    )
                    .show()
                onCancel()
            }
        }
    }

    /**
     * Declared suspend because the Compose resources getString used for the sensitive label is a
     * suspending call.
     */
    private suspend fun showPreviewDialogAsync(
        post: BlueskyPreviewPost,
        account: TPAccount,
        onProceed: () -> Unit,
        onCancel: () -> Unit
    ) {
        val myAccountIdWIN = activity.myAccountIdWIN
        // Each summary entry is written as a "* " line ending in a newline, and the trailing
        // newline is trimmed when the UI state is built.
        val displayMessagePart = StringBuilder()

        val universalPosts = ArrayList<UniversalPost>()
        // Index 0 always holds the post being composed. The quote branch below replaces this slot
        // instead of appending to the list.
        universalPosts.add(post.post)

        // Reply
        activity.postMetadata.inReplyToPostUri?.let { inReplyToUri ->
            val inReplyToPost = try {
                // A failed fetch is logged and treated as no reply target, so the preview still
                // opens without the reply entry.
                val repository = BsGetPostRepository(activity.myAccountIdWIN, logger)
                repository.loadFromCacheOrAPI(inReplyToUri)
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
            if (inReplyToPost != null) {
                // プレビューに Reply 先のポストも追加
                universalPosts.add(
                    inReplyToPost.toUniversalPost(myAccountIdWIN.accountId)
                )
                // 通知本文に Reply 先の情報追加
                val replyToUser = inReplyToPost.author?.handle
                // The author's handle may be null, and in that case it is written literally after
                // the "@".
                displayMessagePart.append("* Reply to @$replyToUser")
                displayMessagePart.append("\n")
            }
        }

        // Quote
        activity.postMetadata.quoteUri?.let { quoteUri ->
            val quotedPost = try {
                val repository = BsGetPostRepository(activity.myAccountIdWIN, logger)
                repository.loadFromCacheOrAPI(quoteUri)
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
            // The quoted post is embedded inside a copy of the composed post. The list therefore
            // holds at most two entries: the composed post and then the reply target.
            if (quotedPost != null) {
                // プレビューに引用ポストを追加
                universalPosts[0] =
                    post.post.copy(
                        quotedPost = quotedPost.toUniversalPost(myAccountIdWIN.accountId)
                    )
                // 通知本文に引用先の情報追加
                val authorId = quotedPost.author?.handle
                displayMessagePart.append("* Quote post from @$authorId")
                displayMessagePart.append("\n")
            }
        }

        // 画像
        if (activity.mFileAttachUIDelegate.mAttachedFiles.isNotEmpty()) {
            // Shows the attachment count. For example, three attached files produce "* <attached
            // files label>: 3".
            displayMessagePart.append(
                "* " + activity.getString(R.string.publish_attached_files)
                        + ": " + activity.mFileAttachUIDelegate.mAttachedFiles.size
            )
            displayMessagePart.append("\n")
        }

        // Adult content Label
        activity.postMetadata.sensitiveType?.let { sensitiveType ->
            // 投稿のプレビュー確認画面で sensitive 利用時(sensitive==true && mAttachedFiles.size!=0)のみ表示
            if (activity.mFileAttachUIDelegate.mAttachedFiles.isNotEmpty()) {
                // This label appears only when there are attachments, so a sensitive type set on a
                // text-only post is not listed.
                val sensitiveTypeString = getString(sensitiveType.titleStringId)
                displayMessagePart.append("* " + activity.getString(R.string.sensitive_label) + ": " + sensitiveTypeString)
                displayMessagePart.append("\n")
            }
        }

        // Facet Mention
        post.facetList?.let { facetList ->
            val list = facetList.records.filter { it.type == FacetType.Mention }
            if (list.isNotEmpty()) {
                // One mention record selects publish_mention and two or more select
                // publish_mentions. Their display texts are joined with ", ".
                val labelResId = if (list.size == 1) R.string.publish_mention else R.string.publish_mentions
                displayMessagePart.append("* " + activity.getString(labelResId) + ": " + list.joinToString(", ") { it.displayText })
                displayMessagePart.append("\n")
            }
        }

        // Link
        post.linkFacet?.let { link ->
            displayMessagePart.append("* Link: " + link.title)
            // The link title goes on the bullet line and the description on the following line,
            // which has no bullet.
            displayMessagePart.append("\n" + link.description)
            displayMessagePart.append("\n")
        }

        // Facet Tags
        post.facetList?.let { facetList ->
            val tagList = facetList.records.filter { it.type == FacetType.Tag }
            if (tagList.isNotEmpty()) {
                // The label is chosen by count, "Tag" for a single record and "Tags" otherwise.
                val label = if (tagList.size == 1) "Tag" else "Tags"
                displayMessagePart.append("* " + label + ": " + tagList.joinToString(", ") { it.displayText })
                displayMessagePart.append("\n")
            }
        }

        // lang
        val langsAsStringList = activity.postMetadata.langsAsStringList
        if (langsAsStringList.isNotEmpty()) {
            // ISO-639-1 → 表示用文字列に変換
            val languages = langsAsStringList.joinToString(", ") { Locale.forLanguageTag(it).displayLanguage }
            displayMessagePart.append("* " + activity.getString(R.string.language) + ": " + languages)
            displayMessagePart.append("\n")
        }

        // threadgate
        if (activity.postMetadata.inReplyToPostUri == null) {
            val threadgateValue = activity.postMetadata.threadgateValue
            // Nobody shows only its item text. The other types add the "who can reply" prefix.
            // List also passes listName as a format argument to its string.
            val replyable = when (threadgateValue.type) {
                ThreadgateType.Nobody -> activity.getString(threadgateValue.type.getItemTextStringIdAndroid())
                ThreadgateType.Everybody,
                ThreadgateType.Mention,
                ThreadgateType.Follower,
                ThreadgateType.Following,
                -> activity.getString(R.string.threadgate_who_can_reply) + " : " + activity.getString(threadgateValue.type.getItemTextStringIdAndroid())
                ThreadgateType.List -> activity.getString(R.string.threadgate_who_can_reply) + " : " + activity.getString(threadgateValue.type.getItemTextStringIdAndroid(), threadgateValue.listName)
            }
            displayMessagePart.append("* $replyable")
            displayMessagePart.append("\n")
        }

        // 引用禁止フラグ
        if (activity.postMetadata.disableQuote) {
            // Added only when quoting has been disabled for this post.
            displayMessagePart.append("* " + activity.getString(R.string.menu_quote_disabled))
            displayMessagePart.append("\n")
        }

        // ダイアログ表示
        val previewDialogValues = PreviewUniversalPostContentUIState(
            title = activity.getString(R.string.publish_post_confirm_bluesky),
            posts = universalPosts,
            additionalInfo = displayMessagePart.toString().trim(),
            adNotice = if (activity.publishDelegate.afterComposeBannerAdDelegate.prepared)
                activity.getString(R.string.after_publish_ad_notice_message)
            else
                null,
            emojiHelper = null,
        )
        // The fragment is shown under a fixed tag with the caller's callbacks passed through
        // unchanged. The ad notice is set only when the after-compose banner ad is already
        // prepared.
        PreviewUniversalPostDialogFragment.newInstance(
            account = account,
            uiState = previewDialogValues,
            onProceed = onProceed,
            onCancel = onCancel
        )
            .show(activity.supportFragmentManager, "BlueskyPublishPreviewDialogPresenter")
    }
}
