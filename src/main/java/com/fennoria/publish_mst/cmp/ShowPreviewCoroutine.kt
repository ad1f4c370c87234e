/*
 * Builds a preview of a Mastodon post and shows it in the publish dialog, reading every input from
 * the view model's current UI state. invoke looks up the account, rejects a missing or
 * non-Mastodon account, has MastodonCrossPostDelegate prepare the preview post, and adds any reply
 * or quote context. It then picks a title and hands the result to the dialog presenter. Every
 * failure path dismisses the dialog, writes an errorMessage, clears isPreparingPreview and calls
 * onCancelled if one was given.
 */
package com.fennoria.publish_mst.cmp

import androidx.lifecycle.viewModelScope

import com.fennoria.domain.ServiceType
import com.fennoria.publish_mst.presenter.MastodonCrossPostDelegate

import com.fennoria.core_fediverse.toUniversalPost

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.update

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

import resources.Res
import resources.account_not_found
import resources.new_post
import resources.not_mastodon_account
import resources.preview_process_failed
import resources.quote_tweet
import resources.replying_to

import androidx.compose.ui.text.AnnotatedString

internal class ShowPreviewCoroutine(
    private val model: MastodonPublishViewModel,
    private val onCancelled: (() -> Unit)?,
    private val onPostSuccess: () -> Unit,
    private val onHideAdClick: () -> Unit,
    private val contentBody: String,
    private val hasAds: Boolean,
) {
    /**
     * UI state is read again at each step rather than captured once, so a state change while the
     * suspending calls run can mix old and new values.
     */
    suspend operator fun invoke() {
        try {
            // Look up account
            val accountIdWIN = model._uiState.value.accountIdWIN!!
            val account = model.accountRepository.getAccountByAccountId(accountIdWIN)
            // The dialog is dismissed before the error is set, so the user sees the message
            // instead of an open preview dialog.
            if (account == null) {
                model.publishSequenceDialogPresenter.dismissDialog()
                showErrorAndReturn(Res.string.account_not_found)
                return
            }

            // Guard: This ViewModel is for Mastodon only
            if (account.serviceType != ServiceType.Mastodon) {
                model.publishSequenceDialogPresenter.dismissDialog()
                showErrorAndReturn(Res.string.not_mastodon_account)
                return
            }

            // Determine cwText used for createPreviewPost (if CW enabled)
            val cwTextForPreview = if (model._uiState.value.cwEnabled && model._uiState.value.cwText.isNotBlank()) model._uiState.value.cwText else null

            // Get preview post
            val crossPostDelegate = MastodonCrossPostDelegate(model.logger)
            // With CW off or blank, the delegate gets an empty string while
            // generatePreviewAdditionalInfo gets null; the trailing lambda is a no-op callback.
            val prepared = crossPostDelegate.createPreviewPost(
                contentBody,
                cwTextForPreview ?: "",
                model._uiState.value.attachedMedias,
                account,
                {},
            )

            // Build additional info string for preview
            val previewAdditionalInfo = model.generatePreviewAdditionalInfo(
                cwText = cwTextForPreview,
                visibility = model._uiState.value.visibility,
                sensitive = model._uiState.value.sensitive,
                attachedMedias = model._uiState.value.attachedMedias,
                null,
            )

            // Build post list
            val postList = ArrayList<com.fennoria.core.universal_post.UniversalPost>()
            // The new post is always index 0, so a reply target is appended after it and the quote
            // below is attached to the new post, not to the reply.
            postList.add(prepared.post)
            model._uiState.value.replyToPost?.let {
                postList.add(it.toUniversalPost(account.accountIdWIN))
            }
            val quotePost = model._uiState.value.quotePost
            if (quotePost != null) {
                postList[0] = postList[0].copy(
                    quotedPost = quotePost.toUniversalPost(account.accountIdWIN),
                )
            }

            // The title depends on the id fields, not on replyToPost or quotePost. Replying is
            // checked first, so when both ids are set the title is replying_to.
            val titleText = when {
                model._uiState.value.inReplyToStatusId != null -> {
                    kotlin.run {
                    val key = Res.string.replying_to
                    getString(key)
                }
                }
                model._uiState.value.quoteId != null -> {
                    kotlin.run {
                    val key = Res.string.quote_tweet
                    getString(key)
                }
                }
                else -> {
                    kotlin.run {
                    val key = Res.string.new_post
                    getString(key)
                }
                }
            }

            val universalPreviewUIState = com.fennoria.publish_common.preview.PreviewUniversalPostContentUIState(
                title = titleText,
                posts = postList,
                additionalInfo = previewAdditionalInfo,
                adNotice = null,
            )

            // Preparation is marked finished before the dialog opens. Cancel is shown only when
            // hasAds is true, and onCancelled is passed as onConfirmAndDismiss.
            model._uiState.update {
                it.copy(isPreparingPreview = false)
            }
            // Show dialog
            model.publishSequenceDialogPresenter.show(
                state = universalPreviewUIState,
                onResult = { onPostSuccess() },
                onDismiss = {},
                onConfirm = {},
                scope = model.viewModelScope,
                showCancel = hasAds,
                onHideAdClick = onHideAdClick,
                onConfirmAndDismiss = onCancelled,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation still propagates and is not
            // reported as a failed preview.
            throw e
        } catch (e: Exception) {
            model.logger.ee(e)
            model.publishSequenceDialogPresenter.dismissDialog()
            // An exception with no message still produces a formatted error, with an empty detail.
            val detail = e.message ?: ""
            updateMessage(
                kotlin.run {
                    val key = Res.string.preview_process_failed
                    getString(key, detail)
                },
            )
            onCancelled?.invoke()
        }
    }

    /**
     * This only sets the message and notifies the caller; the caller must still return.
     */
    private suspend fun showErrorAndReturn(key: StringResource) {
        updateMessage(getString(key))
        onCancelled?.invoke()
    }

    /**
     * This also clears isPreparingPreview, so every error path ends the preparing state.
     */
    private fun updateMessage(message: String) {
        model._uiState.update {
            it.copy(errorMessage = AnnotatedString(text = message), isPreparingPreview = false)
        }
    }
}
