/*
 * Checks whether a Bluesky account's stored credentials still work by loading the detailed user
 * profile for a DID. Success is only logged, while any exception is logged and turned into a
 * localized error message in the view model's UI state.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.core_bsky.repository.BsGetUserDetailedByDidRepository
import com.fennoria.domain.AccountIdWIN
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import resources.Res
import resources.bluesky_invalid_credentials
import resources.error_occurred
import resources.error_occurred_with_message

/**
 * Returns nothing; the caller sees a failure only through the errorMessage field of _uiState.
 */
internal suspend fun BlueskyPublishViewModel.checkAuthValidityOf(
    accountId: AccountIdWIN,
    did: String,
) {
    try {
        logger.dd { "APIからデータ取得: did[${did}]" }
        val repository =
            BsGetUserDetailedByDidRepository(
                accountIdWIN = accountId,
                logger,
                did = did,
            )
        // The loaded profile is used only in the log line below, so this call matters mainly for
        // whether it throws.
        val detailed = repository.loadAsync(true)
        logger.dd { "APIからデータ取得成功: ${detailed.displayName} (@${detailed.handle})" }
    } catch (e: Exception) {
        logger.ee(e)
        // An invalid_grant error means the stored credentials are no longer accepted
        if (e.message?.contains("invalid_grant") == true) {
            _uiState.update { it.copy(errorMessage = AnnotatedString(getString(Res.string.bluesky_invalid_credentials))) }
        } else {
            // A non-null message is embedded in the formatted error string, and a null message
            // falls back to the generic error string.
            _uiState.update {
                it.copy(
                    errorMessage = AnnotatedString(
                        e.message?.let { msg ->
                            getString(Res.string.error_occurred_with_message, msg)
                        } ?: getString(Res.string.error_occurred),
                    ),
                )
            }
        }
    }
}
