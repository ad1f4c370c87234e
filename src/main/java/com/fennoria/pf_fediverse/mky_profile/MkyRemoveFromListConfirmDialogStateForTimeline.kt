/*
 * Bundles a list, user, pager view model, member presenter and dismiss callback; data-class
 * equality compares all five.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.pf_api.PagerFragmentViewModel
import misskey4j.entity.User

data class MkyRemoveFromListConfirmDialogStateForTimeline(
    val list: misskey4j.entity.List,
    val user: User,
    val pagerFragmentViewModel: PagerFragmentViewModel,
    val listMemberPresenter2: MkyListMemberPresenter2,
    val onListDialogDismiss: () -> Unit
)
