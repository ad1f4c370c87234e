/*
 * Builds a preview of a Bluesky post from the view model's UI state and the given body, then opens
 * the publish dialog with it. The selected account is checked first. A preview post is created,
 * additional info is derived, and the post list and title are assembled. isCreatingPreview is
 * cleared before the dialog is shown. Each failure dismisses the dialog, writes an error message
 * into the UI state, clears isCreatingPreview and calls onCancelled. _uiState and
 * publishSequenceDialogPresenter are the view model state this shares with the dialog.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import androidx.lifecycle.viewModelScope

import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.domain.ServiceType
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate
import com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

import org.jetbrains.compose.resources.getString

import resources.Res.string as AccountUiStrings
import resources.Res.string as CommonUiStrings
import resources.ErrorAccountNotSelected
import resources.ErrorAccountNotBluesky
import resources.TitleReply
import resources.TitleQuote
import resources.TitlePost
import resources.ErrorPreviewFailed
import androidx.compose.ui.text.AnnotatedString

internal class ShowPreviewCoroutine(
    private val viewModel: BlueskyPublishViewModel,
    private val onCancelled: (() -> Unit)?,
    private val contentBody: String,
    private val onPostSuccess: () -> Unit,
    private val hasAds: Boolean,
    private val onHideAdClick: () -> Unit,
) {
    /**
     * Every exit except coroutine cancellation sets isCreatingPreview to false.
     */
    suspend fun run() {
        try {
            // A null accountIdWIN throws here and ends in the generic catch below, not in the
            // account-null branch.
            val accountIdWIN = viewModel._uiState.value.accountIdWIN!!
            val account = viewModel.accountRepository.getAccountByAccountId(accountIdWIN)
            // When no stored account matches the id, no preview is attempted and the caller is
            // told the flow was cancelled.
            if (account == null) {
                viewModel.publishSequenceDialogPresenter.dismissDialog()
                viewModel._uiState.update {
                    it.copy(
                        errorMessage = AnnotatedString(getString(AccountUiStrings.ErrorAccountNotSelected)),
                        isCreatingPreview = false,
                    )
                }

                onCancelled?.invoke()
                return
            }
            // Only Bluesky accounts can build this preview; any other service type stops here with
            // its own message.
            if (account.serviceType != ServiceType.Bluesky) {
                viewModel.publishSequenceDialogPresenter.dismissDialog()
                viewModel._uiState.update {
                    it.copy(
                        errorMessage = AnnotatedString(getString(AccountUiStrings.ErrorAccountNotBluesky)),
                        isCreatingPreview = false,
                    )
                }

                onCancelled?.invoke()
                return
            }

            // A new delegate is built for every run, sharing only the view model's logger.
            val crossPostDelegate = BlueskyCrossPostDelegate(viewModel.logger)

            // create preview post
            val createResult = crossPostDelegate.createPreviewPost(
                contentBody,
                "",
                viewModel._uiState.value.attachedMedias,
                account,
            ) {}

            // create preview content
            val additionalInfo = viewModel.generatePreviewAdditionalInfo(
                facets = createResult.facetList,
                attachments = viewModel._uiState.value.attachedMedias,
                sensitiveType = viewModel._uiState.value.sensitiveType,
            )
            // Element 0 is always the new post; a reply target is appended after it, so the list
            // holds one or two posts.
            val postList = mutableListOf<UniversalPost>()
            postList += createResult.post
            val replyToPost = viewModel._uiState.value.replyToPost
            if (replyToPost != null) {
                postList += toUniversalPost(replyToPost, account.accountId)
            }
            val quotePost = viewModel._uiState.value.quotePost
            if (quotePost != null) {
                // A quote is attached by replacing element 0 with a copy carrying quotedPost, not
                // by adding a list entry. With both reply and quote set, the list has two posts
                // and the first one carries the quote.
                postList[0] = postList[0].copy(quotedPost = toUniversalPost(quotePost, account.accountId))
            }

            val previewContent = PreviewUniversalPostContentUIState(
                title = if (viewModel._uiState.value.replyToUri != null) {
                    getString(CommonUiStrings.TitleReply)
                } else if (viewModel._uiState.value.quoteUri != null) {
                    getString(CommonUiStrings.TitleQuote)
                } else {
                    getString(CommonUiStrings.TitlePost)
                },
                posts = postList,
                additionalInfo = additionalInfo,
                adNotice = null,
            )

            // show preview
            viewModel._uiState.update {
                // Cleared before show so the loading state has ended by the time the dialog
                // appears.
                it.copy(isCreatingPreview = false)
            }
            // Publishing in the dialog posts; once posted the dialog calls onPostSuccess. Closing
            // the preview counts as cancelling.
            viewModel.publishSequenceDialogPresenter.show(
                state = previewContent,
                onResult = PreviewPostFunction(viewModel),
                onDismiss = {},
                onConfirm = onPostSuccess,
                scope = viewModel.viewModelScope,
                showCancel = hasAds,
                onHideAdClick = onHideAdClick,
                onConfirmAndDismiss = onCancelled,
            )
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates instead of being reported as a preview error;
            // this path leaves isCreatingPreview as it was.
            throw e
        } catch (e: Exception) {
            viewModel.logger.ee(e)
            viewModel.publishSequenceDialogPresenter.dismissDialog()
            // A null exception message becomes an empty format argument for the error string.
            val errorMessage = e.message ?: ""
            viewModel._uiState.update {
                it.copy(
                    errorMessage = AnnotatedString(getString(CommonUiStrings.ErrorPreviewFailed, errorMessage)),
                    isCreatingPreview = false,
                )
            }
            // Called last, after the error state is already in _uiState.
            onCancelled?.invoke()
        }
    }
}
