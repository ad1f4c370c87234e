/*
 * Holds the account, follow flag, accountIdWIN and instance name for a follow/unfollow dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.AccountIdWIN
import torvanix.api.entity.Account

data class MstFollowUnfollowDialogState(
    val user: Account,
    val isFollow: Boolean,
    val accountIdWIN: AccountIdWIN,
    val instanceName: String,
)
