package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User

/**
 * Misskeyリストメンバー登録/解除ダイアログの状態(プロフィール画面用)
 */
data class MkyListMemberDialogStateForProfile(
    /** 対象ユーザ */
    val user: User,
    /** リスト一覧 */
    val lists: List<misskey4j.entity.List>,
    /** 所有リストIDセット */
    val userOwnedListIds: Set<String>,
    /** ViewModel */
    val viewModel: MkyProfileViewModel,
)
