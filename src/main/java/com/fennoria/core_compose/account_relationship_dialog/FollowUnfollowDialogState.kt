package com.fennoria.core_compose.account_relationship_dialog

import com.fennoria.domain.MultiAccountRelationItem

/**
 * フォロー/フォロー解除確認ダイアログの状態
 */
data class FollowUnfollowDialogState(
    val item: MultiAccountRelationItem,
    val isFollow: Boolean,
)
