/*
 * Checks that the account stored under accountIdWIN is a Bluesky account with a non-empty id
 * before asking the view model to verify its authentication. Either failure writes a localized
 * error into the view model's UI state and stops, and on success the view-model call runs on the
 * IO dispatcher.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import app_config.generated.resources.Res
import app_config.generated.resources.bluesky_account_id_empty
import app_config.generated.resources.logLong_not_logged_in_to_bluesky
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString

/**
 * Validates the stored account for accountIdWIN on the caller's dispatcher, then hands the network
 * check to checkAuthValidityOf on IO.
 */
class CheckAuthValidityCoroutine(
    private val viewModel: BlueskyPublishViewModel,
    private val accountIdWIN: AccountIdWIN
) {
    private val logger
        get() = viewModel.logger

    suspend operator fun invoke() {
        logger.dd { "認証情報のチェック開始" }
        val account = accountRepository.getAccountByAccountId(accountIdWIN)
        // A missing account and an account of another service type get the same error, so a
        // non-Bluesky account never reaches the Bluesky check.
        if (account == null || account.serviceType != ServiceType.Bluesky) {
            _uiState.update {
                it.copy(
                    errorMessage = AnnotatedString(getString(Res.string.logLong_not_logged_in_to_bluesky)),
                )
            }
            return
        }
        val rawValue = account.accountId.rawValue
        // An empty raw id is rejected here, so checkAuthValidityOf is never called without an id.
        if (rawValue.isEmpty()) {
            _uiState.update {
                it.copy(
                    errorMessage = AnnotatedString(getString(Res.string.bluesky_account_id_empty)),
                )
            }
            return
        }

        // the check itself runs on the IO dispatcher
        withContext(Dispatchers.IO) {
            viewModel.checkAuthValidityOf(accountIdWIN, rawValue)
        }
    }

    /**
     * This getter reads the view model's state flow on each access instead of holding its own
     * copy.
     */
    private val _uiState
        get() = viewModel._uiState
    private val accountRepository
        get() = viewModel.accountRepository
}
