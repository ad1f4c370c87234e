/*
 * Holds the account and the timeline view model that the blocked-users dialog needs.
 */
package com.fennoria.pf_bsky.timeline.compose

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

data class BsBlockedUsersDialogState(
    val accountIdWIN: AccountIdWIN,
    val viewModel: BsTimelineViewModel,
)
