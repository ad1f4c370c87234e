package com.fennoria.publish_mky.cmp

import androidx.lifecycle.ViewModel
import com.fennoria.core.config.ComposePublishUIConfig
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.model.AttachedMedia
import org.koin.core.component.KoinComponent as a_2
import misskey4j.entity.Note as v_2
import androidx.compose.ui.text.AnnotatedString as b_2
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import androidx.compose.ui.text.input.TextFieldValue as h0_2

class MisskeyPublishViewModel : ViewModel(), a_2 {
    /**
     * UI 状態（MisskeyPublishViewModel用）
     */
    @Serializable
    data class UiState(
        val showMoreMenu: Boolean = false,
        val contentBody: String = "",
        @Transient
        val textFieldValue: h0_2 = h0_2(),
        @Transient
        val isPosting: Boolean = false,
        val maxLength: Int = 3000,  // Misskeyのデフォルト文字数制限
        @Transient
        val accountColor: Int? = null,
        @Transient
        val accountAcct: String = "",
        @Transient
        val accountIconUrl: String? = null,
        @Transient
        val errorMessage: b_2? = null,  // エラーメッセージ
        @Transient
        val progressMessage: String? = null,
        // 返信先・引用
        val inReplyToStatusId: String? = null,  // 返信先ノートID
        @Transient
        val replyToPost: v_2? = null,  // 返信先ノート情報
        @Transient
        val isLoadingReplyPost: Boolean = false,  // 返信先読み込み中
        val quoteId: String? = null,  // 引用ノートID
        @Transient
        val quotePost: v_2? = null,  // 引用ノート情報
        @Transient
        val isLoadingQuotePost: Boolean = false,  // 引用読み込み中
        // CW（Content Warning）
        val cwEnabled: Boolean = false,  // CW有効/無効
        val cwText: String = "",  // CW用テキスト
        // Misskey固有フィールド
        val visibility: MkyVisibilityType = MkyVisibilityType.Public,  // 公開範囲
        val sensitive: Boolean = false,  // センシティブ指定
        val localOnly: Boolean = false,  // ローカルのみ
        val channelId: String? = null,  // チャンネルID
        val channelName: String? = null,  // チャンネル名（表示用）
        // 文字数カウンター
        @Transient
        val totalCharacterCount: Int = 0,
        @Transient
        val optionsSectionExpanded: Boolean = false,  // その他オプション開閉
        @Transient
        val isCreatingPreview: Boolean = false,  // プレビュー作成中
        // アカウント選択
        @Transient
        val accountId: String? = null,  // 選択されたアカウントID
        @Transient
        val accountIdWIN: AccountIdWIN? = null,  // WINアカウントID
        val attachedMedias: List<AttachedMedia> = emptyList(),  // 添付画像リスト
        @Transient
        val isImagePickerOpen: Boolean = false,  // 画像ピッカー表示中
        @Transient
        val imageUploadProgress: Float? = null,  // 画像アップロード進捗
        @Transient
        val needsMediaPermission: Boolean = false,  // メディアアクセス権限が必要
        @Transient
        val editingImageIndex: Int? = null,  // 編集中の画像インデックス
        @Transient
        val editingImageDescription: String = "",  // 編集中の画像説明文
        // UI状態
        @Transient
        val showEmojiPicker: Boolean = false,  // 絵文字ピッカー表示
        @Transient
        val authErrorMessage: String? = null,  // 認証エラーメッセージ
        @Transient
        val uiConfig: ComposePublishUIConfig = ComposePublishUIConfig(),  // UI設定
        @Transient
        val showAttachedImageArea: Boolean = true,  // 添付画像エリア表示
        @Transient
        val showReplyArea: Boolean = true,  // 返信エリア表示
        // カスタム絵文字
        @Transient
        val serverEmojis: List<TPEmoji> = emptyList(),  // サーバーのカスタム絵文字リスト
        // リンク機能
        @Transient
        val showLinkToOtherPostDialog: Boolean = false,  // リンク選択ダイアログを表示
        @Transient
        val isLoadingLinkToOtherPost: Boolean = false,  // リンク投稿読み込み中
        @Transient
        val linkToOtherPostCandidates: List<UniversalPost> = emptyList(),  // リンク選択候補
        @Transient
        val linkToOtherPostOriginalNotes: List<v_2> = emptyList(),  // 元ノート情報
        // ライブ実況モード
        @Transient
        val isAlmeTorMode: Boolean = false,  // ライブ実況モード有効/無効
    )

    companion object

}
