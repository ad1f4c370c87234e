/*
 * Opens the draft list dialog for the current Misskey account. When accountIdWIN is null, it logs
 * the problem, shows the session-required message on the main dispatcher and returns. Otherwise it
 * passes a fresh repository, the Misskey service type and the account id to the draft list
 * presenter. Any exception is logged and reported in a snack bar.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.ServiceType
import com.fennoria.publish_mky.draft.MisskeyPostDraftRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the Misskey draft list dialog, or a message when no account is set.
 */
internal class ShowDraftListDialogTask(
    private val model: MisskeyPublishViewModel,
) {
    suspend fun run() {
        try {
            val accountId = model._uiState.value.accountIdWIN
            if (accountId == null) {
                // The log text comes from the companion function, built lazily inside the lambda.
                model.logger.ee { accountIdMissingMessage() }
                withContext(Dispatchers.Main) {
                    DraftListMessageTask(model).run()
                }
                return
            }
            // A new repository is created on each call.
            val draftRepository = MisskeyPostDraftRepository()
            model.draftListPresenter.showDraftListDialog(draftRepository, ServiceType.Misskey, accountId)
        } catch (e: Exception) {
            model.logger.e(e.message ?: "showDraftListDialog error")
            // The snack bar is emitted on the main dispatcher, like the missing-account message.
            withContext(Dispatchers.Main) {
                DraftListFailedMessageTask(model, e).run()
            }
        }
    }

    companion object {
        /**
         * Fixed log text for the missing-account case.
         */
        fun accountIdMissingMessage(): String = "showDraftListDialog: accountIdWIN is null"
    }
}
