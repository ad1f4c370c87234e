package com.fennoria.pf_fediverse.mky_profile

import fw.w_2
import iw.b_2

/**
 * Misskeyリストメンバー登録/解除ダイアログの状態(プロフィール画面用)
 */
data class MkyListMemberDialogStateForProfile(
    /** 対象ユーザ */
    val user: b_2,
    /** リスト一覧 */
    val lists: List<w_2>,
    /** 所有リストIDセット */
    val userOwnedListIds: Set<String>,
    /** ViewModel */
    val viewModel: MkyProfileViewModel,
)
