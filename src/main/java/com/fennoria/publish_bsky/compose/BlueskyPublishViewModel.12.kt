package com.fennoria.publish_bsky.compose

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import com.fennoria.core.CS
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_bsky.BsSensitiveType
import com.fennoria.domain.AccountIdWIN
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_common.model.AttachedMedia
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * All screen state lives in one immutable UiState inside _uiState; changes replace the whole
 * object via copy, so observers always see a consistent snapshot.
 */
internal class BlueskyPublishViewModel : ViewModel(), KoinComponent {

    // UI状態
    val _uiState: MutableStateFlow<UiState>

    /**
     * スレッドゲート値を更新
     */
    fun updateThreadgateValue(value: ThreadgateValue) {
        // The value is built lazily inside the lambda, so the string is only formatted when this
        // log level is enabled.
        logger.dd { "updateThreadgateValue=$value" }
        // update retries the lambda if another writer changes the state first, so the copy is
        // taken from the latest value and no other field set concurrently is lost.
        _uiState.update { it.copy(threadgateValue = value) }
    }

    /**
     * Needed because the state holder is exposed under the underscore name _uiState, which the
     * property naming check would otherwise flag.
     */
    @Suppress("PropertyName")
    internal data class UiState(
        val showMoreMenu: Boolean = false, // moreメニュー表示を表すフラグ
        val contentBody: String = "", // 投稿内容（テキスト）
        val textFieldValue: TextFieldValue = TextFieldValue(""), // 投稿内容（テキスト選択範囲付き）
        val isPosting: Boolean = false, // 投稿処理中を示すフラグ
        val maxLength: Int = @Suppress("MagicNumber") 300, // 文字数制限
        val accountColor: Int? = null, // アカウントカラー
        val accountAcct: String = "", // 表示用acct
        val accountIconUrl: String? = null, // アカウントアイコンURL
        val errorMessage: k3.b_2? = null, // エラーメッセージ
        val progressMessage: String? = null, // プログレスメッセージ
        val replyToUri: String? = null, // リプライ先投稿URI
        val replyToPost: FeedDefsFeedViewPost? = null, // リプライ先投稿
        val isLoadingReplyPost: Boolean = false, // リプライ先投稿ロード中フラグ
        val quoteUri: String? = null, // 引用元投稿URI
        val quotePost: FeedDefsFeedViewPost? = null, // 引用元投稿
        val isLoadingQuotePost: Boolean = false, // 引用元投稿ロード中フラグ
        val isCreatingPreview: Boolean = false, // プレビュー作成中フラグ
        val accountId: String? = null, // 使用アカウントID
        val accountIdWIN: AccountIdWIN? = null, // 使用アカウントID（WIN型）
        val attachedMedias: List<AttachedMedia> = emptyList(), // 添付メディア
        val isImagePickerOpen: Boolean = false, // 画像選択中フラグ
        val imageUploadProgress: Float? = null, // 画像アップロード進捗
        val needsMediaPermission: Boolean = false, // メディア権限要求フラグ
        val editingImageIndex: Int? = null, // ALT編集中の画像インデックス
        val editingImageDescription: String = "", // ALT編集中のテキスト
        val authErrorMessage: String? = null, // 認証エラーメッセージ
        val uiConfig: ComposePublishUIConfig = ComposePublishUIConfig(), // UI設定
        val showAttachedImageArea: Boolean = true, // 画像添付エリア表示
        // Bluesky固有の追加
        val showReplyArea: Boolean = true, // リプライエリア表示
        val threadgateValue: ThreadgateValue = ThreadgateValue.everybody, // スレッドゲート設定
        val disableQuote: Boolean = false, // 引用不可設定
        val langs: String? = null, // 言語設定
        val sensitiveType: BsSensitiveType? = null, // センシティブメディア設定
        // Dialog追加
        val showLinkToOtherPostDialog: Boolean = false, // リンク選択ダイアログ
        val isLoadingLinkToOtherPost: Boolean = false, // リンク候補取得中フラグ
        val linkToOtherPostCandidates: List<UniversalPost> = emptyList(), // リンク候補
        val linkToOtherPostOriginalFeeds: List<FeedDefsFeedViewPost> = emptyList(), // リンク候補の元情報
        // Live Tweet モード
        val isAlmeTorMode: Boolean = false, // ライブツイート投稿モード
    ) {
        // Checks only contentBody, not textFieldValue; the two are separate fields, so callers
        // must keep them in step for this to reflect what the user sees.
        private val hasUrlInText: Boolean
            get() {
                // A match anywhere counts, so one URL among other text is enough to make this
                // true; empty contentBody yields false.
                val urlPattern = CS.urlRegex
                return urlPattern.containsMatchIn(contentBody)
            }
    }
}
