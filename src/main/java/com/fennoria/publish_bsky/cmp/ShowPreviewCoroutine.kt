package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import androidx.lifecycle.viewModelScope

import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core_bsky.toUniversalPost
import com.fennoria.domain.ServiceType
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate
import com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState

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
import text.UiMessage

/**
 * Builds the post preview for the selected Bluesky account and opens the publish dialog, or
 * reports an error and calls onCancelled.
 */
internal class ShowPreviewCoroutine(
    private val viewModel: BlueskyPublishViewModel,
    private val onCancelled: (() -> Unit)?,
    private val contentBody: String,
    private val onPostSuccess: () -> Unit,
    private val hasAds: Boolean,
    private val onHideAdClick: () -> Unit,
) {
    /**
     * Every failure path dismisses the dialog, clears isLoading and invokes onCancelled, so the
     * caller is never left waiting on a spinner.
     */
    suspend fun run() {
        try {
            // Throws if no account is selected; the catch block below turns that into a
            // preview-failed message.
            val accountIdWIN = viewModel._uiState.value.accountIdWIN!!
            val account = viewModel.accountRepository.getAccountByAccountId(accountIdWIN)
            if (account == null) {
                viewModel.publishSequenceDialogPresenter.dismissDialog()
                viewModel._uiState.update {
                    it.copy(
                        errorMessage = UiMessage(getString(AccountUiStrings.ErrorAccountNotSelected)),
                        isLoading = false,
                    )
                }

                onCancelled?.invoke()
                return
            }
            // Only Bluesky accounts can build a Bluesky preview, so any other service stops here.
            if (account.serviceType != ServiceType.Bluesky) {
                viewModel.publishSequenceDialogPresenter.dismissDialog()
                viewModel._uiState.update {
                    it.copy(
                        errorMessage = UiMessage(getString(AccountUiStrings.ErrorAccountNotBluesky)),
                        isLoading = false,
                    )
                }

                onCancelled?.invoke()
                return
            }

            val crossPostDelegate = BlueskyCrossPostDelegate(viewModel.logger)

            // create preview post
            val createResult = crossPostDelegate.createPreviewPost(
                content = contentBody,
                onDone = null,
                attachedMediaList = viewModel._uiState.value.attachedMedias,
                fromAccount = account,
                action = {},
            )

            // create preview content
            val additionalInfo = viewModel.generatePreviewAdditionalInfo(
                facetList = createResult.facetList,
                attachedMediaList = viewModel._uiState.value.attachedMedias,
                sensitiveType = viewModel._uiState.value.sensitiveType,
            )
            // Index 0 is always the new post; a reply target, if any, is appended after it.
            val postList = mutableListOf<UniversalPost>()
            postList += createResult.post
            val replyToPost = viewModel._uiState.value.replyToPost
            if (replyToPost != null) {
                postList += replyToPost.toUniversalPost(account.accountId)
            }
            val quotePost = viewModel._uiState.value.quotePost
            if (quotePost != null) {
                // The quoted post is attached to the new post itself rather than listed as a
                // separate entry.
                postList[0] = postList[0].copy(quotedPost = quotePost.toUniversalPost(account.accountId))
            }

            val previewContent = PreviewUniversalPostContentUIState(
                contentTitle = if (viewModel._uiState.value.replyToUri != null) {
                    getString(CommonUiStrings.TitleReply)
                } else if (viewModel._uiState.value.quoteUri != null) {
                    getString(CommonUiStrings.TitleQuote)
                } else {
                    getString(CommonUiStrings.TitlePost)
                },
                previewPostList = postList,
                additionalInfo = additionalInfo,
                translatedPostList = null,
            )

            // show preview
            viewModel._uiState.update {
                // Loading is cleared before the dialog opens so the spinner does not stay behind
                // it.
                it.copy(isLoading = false)
            }
            // Both edit callbacks lead back to the account selector result; closing the dialog
            // counts as cancelling.
            viewModel.publishSequenceDialogPresenter.show(
                previewContent = previewContent,
                onEditRequested = {
                    viewModel.onAccountSelectorResult(viewModel)
                },
                onEditActionRequested = {
                    viewModel.onAccountSelectorResult(viewModel)
                },
                onPostRequested = onPostSuccess,
                coroutineScope = viewModel.viewModelScope,
                hasAds = hasAds,
                onHideAdClick = onHideAdClick,
                onDialogClosed = onCancelled,
            )
        } catch (e: Exception) {
            viewModel.logger.ee(e)
            viewModel.publishSequenceDialogPresenter.dismissDialog()
            // A null exception message becomes an empty string so the formatted error text still
            // builds.
            val errorMessage = e.message ?: ""
            viewModel._uiState.update {
                it.copy(
                    errorMessage = UiMessage(getString(CommonUiStrings.ErrorPreviewFailed, errorMessage)),
                    isLoading = false,
                )
            }
            onCancelled?.invoke()
        }
    }
}
