/*
 * Pairs an account with its profile view model as the user menu's dialog state.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import torvanix.api.entity.Account

data class MstUserMenuDialogState(
    val user: Account,
    val viewModel: MstProfileViewModel
)
