/*
 * Shows a preview of a Bluesky post before it is published. showPreviewDialog runs in the
 * activity's lifecycle scope. When no files are attached, it extracts facets from the text and
 * fetches link-card data for the first URL while a progress dialog is up. It then passes the
 * result to showPreviewDialogAsync. That method reads the account, reply data and attachments from
 * the activity and builds the preview posts and a bullet summary of the post's settings. It hands
 * both, with the proceed and cancel callbacks, to PreviewUniversalPostDialogFragment.
 */
package com.fennoria.publish_bsky.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.repository.LinkFacetRepository
import com.fennoria.core.repository.TPLinkFacet
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.BlueskyPostComposeActivity
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_common.ui.PreviewUniversalPostContentUIState
import com.fennoria.publish_common.ui.PreviewUniversalPostDialogFragment
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.universal_post.IconResOrUrl
import com.fennoria.shared_core.universal_post.UniversalPost
import com.fennoria.shared_core.universal_post.UniversalUser
import com.fennoria.shared_core.util.AccountLoader
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType
import work.socialhub.kbsky.util.facet.FacetUtil
import java.util.Date
import java.util.Locale

/**
 * Holds no state of its own beyond the activity and its logger, so every preview reads the
 * activity's current fields at the moment it runs.
 */
class PreviewBlueskyPostDialogPresenter(
    private val activity: BlueskyPostComposeActivity
) : KoinComponent {
    private val logger = activity.logger

    /**
     * Builds the preview content and shows the dialog; when the account or user lookup fails it
     * only logs and toasts, returning without showing the dialog and without calling either
     * callback.
     */
    private suspend fun showPreviewDialogAsync(
        commentText: String,
        linkFacet: TPLinkFacet?,
        extractedFacets: FacetList?,
        onProceedPublish: () -> Unit,
        onCancel: () -> Unit
    ) {
        val targetAccountIdWIN = activity.myAccountIdWIN
        val account = activity.accountRepository.getAccountByAccountId(targetAccountIdWIN)
        if (account == null) {
            logger.ee("account not found. myAccountIdWIN=$targetAccountIdWIN")
            Toast.makeText(
                activity,
                "account not found. myAccountIdWIN=$targetAccountIdWIN",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Loads the display data (name, handle, avatar) for the posting account so the preview
        // looks like a real post by that user.
        val accountLoader = AccountLoader(logger, null)
        val myAccountUser = accountLoader.loadUserWrap(
            targetAccountIdWIN,
            account.screenNameWIN,
            ServiceType.Bluesky
        )
        if (myAccountUser == null) {
            logger.ee("user not found. myAccountIdWIN=$targetAccountIdWIN")
            Toast.makeText(
                activity,
                "user not found. myAccountIdWIN=$targetAccountIdWIN",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Index 0 is always the user's own post; a reply target, when found, is appended after it,
        // so the list reads own post then the post being replied to.
        val dummyPosts: MutableList<UniversalPost> = mutableListOf()
        // The user colour is derived from the fixed bsky_social instance name and the account's
        // raw id, so the same account always gets the same colour here.
        val user = UniversalUser(
            name = myAccountUser.name,
            screenName = myAccountUser.screenName,
            iconUrl = myAccountUser.avatarUrl?.let { IconResOrUrl.IconUrl(it) },
            userColor = ColorLabel.getUserColor(
                InstanceName.bsky_social,
                targetAccountIdWIN.accountId.rawValue
            )
        )

        // Each attached file becomes a media entity from its full path URI, keeping the attachment
        // order.
        val mediaList: List<RenderMediaEntity> =
            if (activity.mFileAttachDelegate.mAttachedFiles.isEmpty()) {
                emptyList()
            } else {
                activity.mFileAttachDelegate.mAttachedFiles.map {
                    RenderMediaEntity(it.fullPathUri())
                }
            }
        // Builds the user's post with the fixed id "preview" and the current time, since it does
        // not exist on the server yet.
        val userPost = UniversalPost(
            "preview",
            user,
            commentText,
            Date(),
            mediaList,
            null,
            null,
            true,
            false,
            false,
        )
        dummyPosts.add(userPost)

        // Collects one "* ..." line per active setting; the trimmed result becomes the dialog's
        // sub message.
        val sb = StringBuilder()

        // in reply to
        val inReplyToPostUri = activity.mReplyData.inReplyToPostUri
        if (inReplyToPostUri != null) {
            // A failed fetch is logged and treated as no reply target, so the preview still opens
            // without that post or its summary line.
            val inReplyToPost = try {
                BsGetPostRepository(activity.myAccountIdWIN, logger)
                    .loadFromCacheOrAPI(inReplyToPostUri)
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
            if (inReplyToPost != null) {
                dummyPosts.add(inReplyToPost.toUniversalPost(targetAccountIdWIN.accountId))

                val author = inReplyToPost.author
                sb.append("* Reply to @${author?.handle}")
                sb.appendLine()
            }
        }

        // quote post
        val quoteUri = activity.mReplyData.quoteUri
        if (quoteUri != null) {
            // Same fallback as the reply fetch: on failure the quote is left out of both the
            // preview and the summary.
            val quotePost = try {
                BsGetPostRepository(activity.myAccountIdWIN, logger)
                    .loadFromCacheOrAPI(quoteUri)
            } catch (e: Exception) {
                logger.ee(e)
                null
            }
            if (quotePost != null) {
                val dummyUserPostWithQuotePost = userPost.copy(
                    quotedPost = quotePost.toUniversalPost(targetAccountIdWIN.accountId)
                )
                // Replaces index 0 rather than adding, so the quoted post appears embedded in the
                // user's post and any reply target stays at index 1.
                dummyPosts[0] = dummyUserPostWithQuotePost

                val author = quotePost.author
                sb.append("* Quote post from @${author?.handle}")
                sb.appendLine()
            }
        }

        // attached images
        if (activity.mFileAttachDelegate.mAttachedFiles.isNotEmpty()) {
            sb.append(
                "* " + activity.getString(R.string.write_view_attached_files)
                        + ": " + activity.mFileAttachDelegate.mAttachedFiles.size
            )
            sb.appendLine()
        }

        // sensitive contents
        val sensitiveType = activity.mReplyData.sensitiveType
        // The sensitivity line is only shown when files are attached, even if a sensitive type is
        // set.
        if (sensitiveType != null && activity.mFileAttachDelegate.mAttachedFiles.isNotEmpty()) {
            val message = activity.getString(sensitiveType.titleStringId)
            sb.append(
                "* ${activity.getString(R.string.sensitive_label)}: $message"
            )
            sb.appendLine()
        }

        // mention info
        val mentions = extractedFacets?.records?.filter {
            it.type == FacetType.Mention
        }
        // Picks the singular or plural label by count, e.g. one mention gives the singular string
        // followed by its display text, two give the plural string with both joined by ", ".
        if (!mentions.isNullOrEmpty()) {
            sb.append(
                "* " + activity.getString(
                    if (mentions.size == 1)
                        R.string.write_view_mention
                    else
                        R.string.write_view_mentions
                ) + ": " + mentions.joinToString(separator = ", ") { it.displayText }
            )
            sb.appendLine()
        }

        // link info
        if (linkFacet != null) {
            // Writes the card title on the bullet line and the description on its own line below
            // it.
            sb.append("* Link: ${linkFacet.title}")
            sb.appendLine()
            sb.append(linkFacet.description)
            sb.appendLine()
        }

        // tag info
        val tags = extractedFacets?.records?.filter {
            it.type == FacetType.Tag
        }
        if (!tags.isNullOrEmpty()) {
            sb.append(
                "* " +
                        (if (tags.size == 1) "Tag" else "Tags") +
                        ": " + tags.joinToString(separator = ", ") { it.displayText }
            )
            sb.appendLine()
        }

        // language
        val langs = activity.mReplyData.langsAsStringList
        if (langs.isNotEmpty()) {
            // Each tag is turned into a language name in the device's default locale, e.g. "ja"
            // shows as "Japanese" on an English device.
            val langText = langs.joinToString(separator = ", ") {
                Locale.forLanguageTag(it).displayLanguage
            }
            sb.append("* " + activity.getString(R.string.language) + ": " + langText)
            sb.appendLine()
        }

        // threadgate
        if (activity.mReplyData.inReplyToPostUri == null) { // 返信には出さない
            val value = activity.mReplyData.threadgateValue
            // The when covers every ThreadgateType, so a new type must be added here. E.g.
            // Following gives "<who-can-reply label> : <Following text>", while Nobody shows only
            // its own text.
            val text = when (val type = value.type) {
                ThreadgateType.Nobody -> activity.getString(type.itemTextStringId)
                ThreadgateType.Everybody,
                ThreadgateType.Mention,
                ThreadgateType.Following -> "${
                    activity.getString(
                        R.string.threadgate_who_can_reply
                    )
                } : ${activity.getString(type.itemTextStringId)}"

                // The List text is a format string that receives the selected list's name.
                ThreadgateType.List -> "${
                    activity.getString(
                        R.string.threadgate_who_can_reply
                    )
                } : ${activity.getString(type.itemTextStringId, value.listName)}"
            }
            sb.append("* $text")
            sb.appendLine()
        }

        if (activity.mReplyData.disableQuote) {
            sb.append("* ${activity.getString(R.string.menu_quote_disabled)}")
            sb.appendLine()
        }

        // sub message
        val subMessage = sb.toString().trim()

        // The ad notice is only shown once the after-compose banner ad reports it is prepared.
        val bannerMessage = if (activity.publishDelegate.afterComposeBannerAdDelegate.prepared) {
            activity.getString(R.string.after_compose_ad_notice_message)
        } else {
            null
        }

        val uiState = PreviewUniversalPostContentUIState(
            previewPosts = dummyPosts,
            subMessage = subMessage,
            bannerMessage = bannerMessage,
        )

        // The fragment receives the callbacks directly, so publishing or cancelling is decided by
        // the dialog, not by this presenter.
        PreviewUniversalPostDialogFragment
            .newInstance(account, uiState, onProceedPublish, onCancel)
            .show(activity.supportFragmentManager, "PreviewBlueskyPostDialogFragment")
    }

    /**
     * Public entry point: launches in the activity's lifecycle scope, so the work is cancelled if
     * the activity is destroyed. Any exception is logged and toasted, then onCancel is called.
     */
    fun showPreviewDialog(commentText: String, onProceed: () -> Unit, onCancel: () -> Unit) {
        // １枚以上の画像付きの場合はリンクプレビューを表示しない
        activity.lifecycleScope.launch {
            try {
                // URLが含まれている場合はTPLinkFacetを用意する
                var linkFacet: TPLinkFacet?
                val (tmpCommentText, extractedFacets) =
                    if (activity.mFileAttachDelegate.mAttachedFiles.isEmpty()) {
                        // Facets are only extracted when no files are attached; with attachments,
                        // the summary therefore has no mention, tag or link lines.
                        val facetList = FacetUtil.extractFacets(commentText)
                        val urlList = facetList.records
                            .filter { it.type == FacetType.Link }
                            .map { it.contentText }
                        // The preview shows the facet list's display text instead of the raw
                        // input.
                        val tmpCommentText = facetList.displayText()
                        logger.dd("urls=${urlList.joinToString(",")}")
                        linkFacet = null
                        if (urlList.isNotEmpty()) {
                            // Only the first URL is looked up; later URLs get no link card.
                            val url = urlList.first()
                            val progress = ProgressDialogSupport()
                            // The finally closes the progress dialog even when the link lookup
                            // throws; the exception then reaches the outer catch and onCancel.
                            try {
                                progress.show(activity, "Loading...")
                                linkFacet = LinkFacetRepository(logger).getFacetByURL(url)
                            } finally {
                                progress.close()
                            }
                        }
                        tmpCommentText to facetList
                    } else {
                        linkFacet = null
                        // With attachments, the raw text is passed unchanged and the facets are
                        // null.
                        commentText to null
                    }

                showPreviewDialogAsync(
                    tmpCommentText,
                    linkFacet,
                    extractedFacets,
                    onProceed,
                    onCancel,
                )
            } catch (e: Exception) {
                // Covers link lookup and preview building alike, so the compose screen learns
                // through onCancel that no dialog appeared.
                logger.ee(e)
                Toast.makeText(
                    activity,
                    "Failed to show preview. ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
                onCancel()
            }
        }
    }
}
