package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Account
import torvanix.api.entity.MstList

/**
 * リストメンバー管理ダイアログの状態
 */
data class MstListMemberDialogState(
    val user: Account,
    val lists: List<MstList>,
    val userOwnedListIds: Set<Long>,
    val viewModel: MstTimelineViewModel,
)
