package com.fennoria.publish_mky.cmp

import androidx.lifecycle.ViewModel
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.model.AttachedMedia
import org.koin.core.component.KoinComponent
import misskey4j.entity.Note as MkyNote
import androidx.compose.ui.text.AnnotatedString as TextValue
import p3.TextFieldValue
import rr.ImmutableState

class MisskeyPublishViewModel : ViewModel(), KoinComponent {

    /**
     * accountId and accountIdWIN have no defaults, so every new state must pass them, even as
     * null.
     */
    @ImmutableState
    data class UiState(
        val showMoreMenu: Boolean = false,
        // 入力内容
        val contentBody: String = "", // CWテキスト除く本文
        val textFieldValue: TextFieldValue = TextFieldValue(""), // カーソル位置を保持する入力値
        // 投稿状態
        val isPosting: Boolean = false,
        val maxLength: Int = 5000,
        // アカウント
        val accountColor: Int? = null,
        val accountAcct: String = "",
        val accountIconUrl: String? = null, // アバター画像URL
        val errorMessage: TextValue? = null,
        val progressMessage: String? = null,
        // 返信／引用リノート
        val inReplyToStatusId: String? = null, // リプライ先コメントID
        val replyToPost: MkyNote? = null, // 返信先の投稿
        val isLoadingReplyPost: Boolean = false,
        val quoteId: String? = null, // 引用コメントID
        val quotePost: MkyNote? = null, // 引用リノート
        val isLoadingQuotePost: Boolean = false,
        // CW
        val cwEnabled: Boolean = false,
        val cwText: String = "", // cwテキスト
        // オプション関連
        val visibility: MkyVisibilityType = MkyVisibilityType.PUBLIC,
        val sensitive: Boolean = false,
        val localOnly: Boolean = false,
        val channelId: String? = null,
        val channelName: String? = null,
        val totalCharacterCount: Int = 0,
        val optionsSectionExpanded: Boolean = false,
        val isCreatingPreview: Boolean = false,
        val accountId: String?,
        val accountIdWIN: AccountIdWIN?,
        val attachedMedias: List<AttachedMedia> = emptyList(),
        val isImagePickerOpen: Boolean = false,
        val imageUploadProgress: Float? = null,
        val needsMediaPermission: Boolean = false,
        val editingImageIndex: Int? = null,
        val editingImageDescription: String = "",
        val showEmojiPicker: Boolean = false,
        val authErrorMessage: String? = null,
        val uiConfig: ComposePublishUIConfig = ComposePublishUIConfig.DEFAULT,
        val showAttachedImageArea: Boolean = true,
        val showReplyArea: Boolean = true,
        val serverEmojis: List<TPEmoji> = emptyList(),
        val showLinkToOtherPostDialog: Boolean = false,
        val isLoadingLinkToOtherPost: Boolean = false,
        val linkToOtherPostCandidates: List<UniversalPost> = emptyList(),
        val linkToOtherPostOriginalNotes: List<MkyNote> = emptyList(),
        val isAlmeTorMode: Boolean = false,
    ) {
        // The limit of 16 counts all attached media, videos included.
        val canAddMoreImages: Boolean
            get() = attachedMedias.size < 16

        // Uses the same count of 16 as images, so every attached item counts toward it. It does
        // not check whether a video is already attached.
        val canAddVideo: Boolean
            get() = attachedMedias.size < 16

        // True if any attached item is a video, whatever its position in the list.
        val hasAttachedVideo: Boolean
            get() = attachedMedias.any { it.isVideo }

        // True for a reply, a quote or both. Only the ids are checked, so this holds while
        // replyToPost or quotePost is still loading.
        val hasReplyTo: Boolean
            get() = inReplyToStatusId != null || quoteId != null

        val remainingChars: Int
            get() {
                // Goes negative once the text is over the limit, for example 5000 - 5003 = -3.
                // totalCharacterCount is stored as given and is not worked out from contentBody or
                // cwText here.
                return this.maxLength - totalCharacterCount
            }
    }

}
