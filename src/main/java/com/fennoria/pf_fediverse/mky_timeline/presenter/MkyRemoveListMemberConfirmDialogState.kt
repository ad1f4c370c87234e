/*
 * Holds what a confirm dialog needs to remove a user from a list: the user, the list id and both
 * view models.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import misskey4j.entity.User

data class MkyRemoveListMemberConfirmDialogState(
    val user: User,
    val listId: String,
    val pagerFragmentViewModel: PagerFragmentViewModel,
    val viewModel: MkyTimelineViewModel,
)
