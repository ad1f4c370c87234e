/*
 * Builds a post preview for the compose screen and hands it to the view model's dialog presenter.
 * showPreview reads the account ID from the view model's state, loads that account, builds a
 * preview post from the body text, content warning and attached media, and adds reply and quote
 * context. It then picks a dialog title and clears isCreatingPreview before opening the dialog.
 * Each early exit and each caught non-cancellation exception dismisses the dialog, stores an error
 * message, clears isCreatingPreview and calls onCancelled.
 */
package com.fennoria.publish_mky.cmp

import androidx.lifecycle.viewModelScope
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_fediverse.toUniversalPost
import com.fennoria.domain.ServiceType
import com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.account_not_found
import resources.error_message
import resources.not_misskey_account
import resources.post
import resources.quote
import resources.reply
import androidx.compose.ui.text.AnnotatedString

/**
 * [MisskeyPublishViewModel.showPreview] preview-show の本体部分（Try-catch ブロック）。
 */
class MisskeyPublishViewModelShowPreview(
    private val viewModel: MisskeyPublishViewModel,
    private val onCancelled: (() -> Unit)?,
    private val contentBody: String,
    private val onPostSuccess: () -> Unit,
    private val hasAds: Boolean,
    private val onHideAdClick: () -> Unit,
) {
    /**
     * Must be called from a coroutine because the account lookup and getString suspend.
     */
    suspend fun showPreview() {
        try {
            val currentAccount = run {
                // If the state holds no account ID, the !! throws; that exception is caught below
                // and shown as the generic error message.
                val currentAccountId = this@MisskeyPublishViewModelShowPreview.viewModel._uiState.value.accountIdWIN!!
                this@MisskeyPublishViewModelShowPreview.viewModel.accountRepository.getAccountByAccountId(currentAccountId)
            }
            // An ID with no stored account ends the preview here, so the remaining steps never run
            // with a null account.
            if (currentAccount == null) {
                this@MisskeyPublishViewModelShowPreview.viewModel.publishSequenceDialogPresenter.dismissDialog()
                this@MisskeyPublishViewModelShowPreview.viewModel._uiState.update { it.copy(errorMessage = AnnotatedString(getString(Res.string.account_not_found)), isCreatingPreview = false) }
                onCancelled?.invoke()
                return
            }
            // Only Misskey accounts can be previewed here, because the delegate below builds a
            // Misskey-shaped post.
            if (currentAccount.serviceType != ServiceType.Misskey) {
                this@MisskeyPublishViewModelShowPreview.viewModel.publishSequenceDialogPresenter.dismissDialog()
                this@MisskeyPublishViewModelShowPreview.viewModel._uiState.update { it.copy(errorMessage = AnnotatedString(getString(Res.string.not_misskey_account)), isCreatingPreview = false) }
                onCancelled?.invoke()
                return
            }

            // CWテキストを取得（CW ON時のみ）
            val cwText = if (viewModel._uiState.value.cwEnabled) {
                // A blank or whitespace-only warning counts as no warning, so an empty CW field
                // adds no warning text to the preview.
                viewModel._uiState.value.cwText.takeUnless { it.isNullOrBlank() }
            } else {
                null
            }

            // プレビュー用クロス投稿情報生成
            val misskeyPreview = MisskeyCrossPostDelegate(this@MisskeyPublishViewModelShowPreview.viewModel.logger)

            // The delegate receives the CW as an empty string when there is none. Media insertion
            // is a no-op here because the preview only displays the post.
            val misskeyCrossPostInfo =
                misskeyPreview.createPreviewPost(
                    body = contentBody,
                    spoilerText = cwText.orEmpty(),
                    attachedMedia = this@MisskeyPublishViewModelShowPreview.viewModel._uiState.value.attachedMedias,
                    account = currentAccount,
                    onIntentMediaInsert = {},
                )

            // 追加情報を生成
            val uiState = this@MisskeyPublishViewModelShowPreview.viewModel._uiState.value
            // These fields are read from a single snapshot of the state so the additional info
            // stays consistent even if the state changes meanwhile. This form holds no poll and
            // counts no missing alt texts.
            val visibility = uiState.visibility
            val attachedMedias = uiState.attachedMedias
            // The second argument reports whether any media is attached and the fifth passes the
            // media list itself.
            val additionalInfo =
                this@MisskeyPublishViewModelShowPreview.viewModel.generatePreviewAdditionalInfo(
                    cwText, visibility, attachedMedias.isNotEmpty(), false, attachedMedias, null, null
                )
            // Index 0 always holds the composed post; the reply, if any, follows it.
            val additionalUniversalPosts = mutableListOf<UniversalPost>()
            // The quote step below relies on the composed post being at index 0.
            additionalUniversalPosts.add(misskeyCrossPostInfo.post)
            // リプライのプレビューを追加
            this@MisskeyPublishViewModelShowPreview.viewModel._uiState.value.replyToPost?.let { replyToPost ->
                additionalUniversalPosts.add(replyToPost.toUniversalPost(currentAccount.accountIdWIN))
            }
            // 引用リポストのプレビューを追加
            this@MisskeyPublishViewModelShowPreview.viewModel._uiState.value.quotePost?.let { quotePost ->
                additionalUniversalPosts[0] =
                    additionalUniversalPosts[0].copy(quotedPost = quotePost.toUniversalPost(currentAccount.accountIdWIN))
            }
            // A reply takes precedence over a quote. For example, with both inReplyToStatusId and
            // quoteId set, the title is the reply label.
            val publishButtonText = when {
                this@MisskeyPublishViewModelShowPreview.viewModel._uiState.value.inReplyToStatusId != null ->
                    getString(Res.string.reply)
                this@MisskeyPublishViewModelShowPreview.viewModel._uiState.value.quoteId != null -> getString(Res.string.quote)
                else -> getString(Res.string.post)
            }
            // ダイアログ表示用の状態を生成
            val previewUiState =
                PreviewUniversalPostContentUIState(
                    title = publishButtonText,
                    posts = additionalUniversalPosts,
                    additionalInfo = additionalInfo,
                    adNotice = null,
                )

            // The loading flag is cleared before the dialog opens, so the composer no longer shows
            // preview creation in progress while the dialog is up.
            this@MisskeyPublishViewModelShowPreview.viewModel._uiState.update {
                it.copy(isCreatingPreview = false)
            }

            // PublishSequenceDialogPresenter.show()でダイアログ表示
            this@MisskeyPublishViewModelShowPreview.viewModel.publishSequenceDialogPresenter.show(
                state = previewUiState,
                onResult = { onPostSuccess() },
                onDismiss = {},
                onConfirm = {},
                scope = this@MisskeyPublishViewModelShowPreview.viewModel.viewModelScope,
                showCancel = hasAds,
                onHideAdClick = onHideAdClick,
                onConfirmAndDismiss = onCancelled,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally instead of reporting an
            // error to the user.
            throw e
        } catch (e: Exception) {
            // The exception is logged before the UI is reset. If the exception has no message, the
            // error text is built with an empty string.
            this@MisskeyPublishViewModelShowPreview.viewModel.logger.ee(e)
            this@MisskeyPublishViewModelShowPreview.viewModel.publishSequenceDialogPresenter.dismissDialog()
            this@MisskeyPublishViewModelShowPreview.viewModel._uiState.update { it.copy(errorMessage = AnnotatedString(getString(Res.string.error_message, e.message ?: "")), isCreatingPreview = false) }
            // onCancelled runs last, after the state already carries the error message.
            onCancelled?.invoke()
        }
    }
}
