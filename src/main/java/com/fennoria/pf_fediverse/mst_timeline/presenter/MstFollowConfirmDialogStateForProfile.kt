/*
 * Same read-only pairing as MstFollowConfirmDialogState, except that the Account is paired with an
 * MstProfileViewModel instead of the timeline view model.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import torvanix.api.entity.Account

data class MstFollowConfirmDialogStateForProfile(
    val user: Account,
    val viewModel: MstProfileViewModel,
)
