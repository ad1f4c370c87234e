/*
 * Registers a callback on the view model that receives an account and hands it, with the current
 * post text, to the caller's navigation function.
 */
package com.fennoria.publish_mky.cmp

import com.fennoria.domain.TPAccount

internal suspend fun setNavigateToOtherServicePublish(
    viewModel: MisskeyPublishViewModel,
    onNavigateToOtherServicePublish: (TPAccount, String) -> Unit,
) {
    // Forward the selected account together with the current text body
    viewModel.setOnNavigateToOtherServicePublish { account ->
        publishToOtherService(onNavigateToOtherServicePublish, viewModel, account)
    }
}

private fun publishToOtherService(
    onNavigateToOtherServicePublish: (TPAccount, String) -> Unit,
    viewModel: MisskeyPublishViewModel,
    account: TPAccount,
) {
    // contentBody is read when the callback fires, not when it is registered, so later edits are
    // included.
    onNavigateToOtherServicePublish(account, viewModel.uiState.value.contentBody)
}
