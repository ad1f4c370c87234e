package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import torvanix.api.entity.Account
import torvanix.api.entity.MstList

/**
 * リストメンバー管理ダイアログの状態
 */
data class MstListMemberDialogStateForProfile(
    val user: Account,
    val lists: List<MstList>,
    val userOwnedListIds: Set<Long>,
    val viewModel: MstProfileViewModel,
)
