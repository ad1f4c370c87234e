/*
 * Binds a view model callback so that choosing another account passes that account and the current
 * post body to the caller's navigation lambda.
 */
package com.fennoria.publish_bsky.cmp

import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel
import com.fennoria.domain.TPAccount

internal fun bindNavigateToOtherService(
    viewModel: BlueskyPublishViewModel,
    onNavigateToOtherServicePublish: (TPAccount, String) -> Unit,
) {
    viewModel.setOnNavigateToOtherServicePublish { account ->
        navigateToOtherService(onNavigateToOtherServicePublish, viewModel, account)
    }
}

private fun navigateToOtherService(
    onNavigate: (TPAccount, String) -> Unit,
    viewModel: BlueskyPublishViewModel,
    account: TPAccount,
) {
    // The state is read when the callback fires, not when it is bound, so the newest body goes
    // along.
    val currentState = viewModel.uiState.value
    onNavigate(account, currentState.contentBody)
}
