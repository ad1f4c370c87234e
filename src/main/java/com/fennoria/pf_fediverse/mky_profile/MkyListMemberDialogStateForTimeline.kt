package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.pf_api.PagerFragmentViewModel
import fw.w_2
import iw.b_2

/**
 * Misskeyリストメンバー登録/解除ダイアログの状態(タイムライン画面用)
 */
data class MkyListMemberDialogStateForTimeline(
    /** 対象ユーザ */
    val user: b_2,
    /** リスト一覧 */
    val lists: List<w_2>,
    /** 所有リストIDセット */
    val userOwnedListIds: Set<String>,
    /** ViewModel */
    val pagerFragmentViewModel: PagerFragmentViewModel,
    /** ListMemberPresenter2 */
    val listMemberPresenter2: MkyListMemberPresenter2,
    /** ダイアログを閉じた時のコールバック */
    val onDismiss: () -> Unit,
)
