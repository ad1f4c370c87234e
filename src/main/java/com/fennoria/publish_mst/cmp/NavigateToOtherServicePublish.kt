/*
 * Connects the view model's other-service navigation hook to a callback from the caller, passing
 * along the chosen account and the post body text.
 */
package com.fennoria.publish_mst.cmp

import com.fennoria.domain.TPAccount

public fun navigateToOtherServicePublish(
  onNavigateToOtherServicePublish: (TPAccount, String) -> Unit,
  model: MastodonPublishViewModel,
  account: TPAccount,
): Unit {
  // The body is read from uiState when the hook fires, so it holds the text at that moment.
  onNavigateToOtherServicePublish(account, model.uiState.value.contentBody)
}


public fun attachOtherServiceNavigation(
  viewModel: MastodonPublishViewModel,
  onNavigateToOtherServicePublish: (TPAccount, String) -> Unit,
): Unit {
  // Registering replaces nothing else here; the view model invokes this lambda with the account
  // later.
  viewModel.setOnNavigateToOtherServicePublish { account ->
      navigateToOtherServicePublish(onNavigateToOtherServicePublish, viewModel, account) }
}
