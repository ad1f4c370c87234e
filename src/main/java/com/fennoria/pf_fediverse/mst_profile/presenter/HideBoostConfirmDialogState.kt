/*
 * Bundles what the hide/show-boost confirmation needs: the target account, the profile view model,
 * and the direction to switch.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import torvanix.api.entity.Account

data class HideBoostConfirmDialogState(
    val user: Account,
    val viewModel: MstProfileViewModel,
    val isShowBoost: Boolean
)
