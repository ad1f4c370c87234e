package com.fennoria.publish_bsky.compose

import androidx.lifecycle.ViewModel
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.domain.AccountIdWIN
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_common.model.AttachedMedia
import et.a_2
import k3.b_2
import p3.h0_2
import rr.j_2
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Bluesky新規投稿画面ViewModel
 */
class BlueskyPublishViewModel : ViewModel(), a_2 {

    // ========================================
    // UiState
    // ========================================

    /**
     * UI状態（Compose画面で購読する状態）
     */
    @j_2
    data class UiState(
        val showMoreMenu: Boolean = false,
        val contentBody: String = "",
        val textFieldValue: h0_2 = h0_2(),
        val isPosting: Boolean = false,
        val maxLength: Int = 300,
        val accountColor: Int? = null,
        val accountAcct: String = "",
        val accountIconUrl: String? = null,
        val errorMessage: b_2? = null,
        val progressMessage: String? = null,
        // Reply
        val replyToUri: String? = null,
        val replyToPost: FeedDefsFeedViewPost? = null,
        val isLoadingReplyPost: Boolean = false,
        // Quote
        val quoteUri: String? = null,
        val quotePost: FeedDefsFeedViewPost? = null,
        val isLoadingQuotePost: Boolean = false,
        // Preview
        val isCreatingPreview: Boolean = false,
        // Account
        val accountId: String? = null,
        val accountIdWIN: AccountIdWIN? = null,
        // Images
        val attachedMedias: List<AttachedMedia> = emptyList(),
        val isImagePickerOpen: Boolean = false,
        val imageUploadProgress: Float? = null,
        val needsMediaPermission: Boolean = false,
        val editingImageIndex: Int? = null,
        val editingImageDescription: String = "",
        // Auth error
        val authErrorMessage: String? = null,
        // UI Config
        val uiConfig: ComposePublishUIConfig = ComposePublishUIConfig(),
        // Layout options
        val showAttachedImageArea: Boolean = true,
        val showReplyArea: Boolean = true,
        // Threadgate
        val threadgateValue: ThreadgateValue = ThreadgateValue(),
        // Postgate（引用投稿制限）
        val disableQuote: Boolean = false,
        // 言語設定
        val langs: String? = null,
        // センシティブコンテンツ警告設定
        val sensitiveType: BsSensitiveType? = null,
        // Link to other post
        val showLinkToOtherPostDialog: Boolean = false,
        val isLoadingLinkToOtherPost: Boolean = false,
        val linkToOtherPostCandidates: List<UniversalPost> = emptyList(),
        val linkToOtherPostOriginalFeeds: List<FeedDefsFeedViewPost> = emptyList(),
        // Live Tweet Mode
        val isAlmeTorMode: Boolean = false
    ) {
        // 画面側から状態の意味名で参照する派生プロパティ
        val hasReplyTo: Boolean get() = replyToUri != null
        // True if any attachment is a video, whatever its position in the list.
        val hasAttachedVideo: Boolean get() = attachedMedias.any { it.isVideo() }
        // A video may only be added to an empty attachment list, so it can never be mixed with
        // images or with a second video.
        val canAddVideo: Boolean get() = attachedMedias.isEmpty()
        // At most 4 images, and none once any video is attached. Example: 3 images gives true, 4
        // gives false, and 1 video gives false whatever the count.
        val canAddMoreImages: Boolean get() = attachedMedias.size < 4 && !hasAttachedVideo
        // Counts String.length, i.e. UTF-16 code units, so a surrogate-pair emoji uses 2. Example:
        // maxLength 300 with 298 units of text gives 2; text longer than maxLength makes this
        // negative.
        val remainingChars: Int get() = maxLength - contentBody.length
        // Shown only when there is something to warn about: at least one attachment, or a URL
        // found in the text.
        val showSensitiveButton: Boolean get() = attachedMedias.isNotEmpty() || hasUrlInText
        // Both gate buttons depend on the reply target alone, so they are hidden whenever
        // replyToUri is set, even while the reply post is still loading.
        val showPostgateButton: Boolean get() = replyToUri == null
        val showThreadgateButton: Boolean get() = replyToUri == null
    }

}
