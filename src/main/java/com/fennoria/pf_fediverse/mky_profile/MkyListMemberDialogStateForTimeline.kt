package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.pf_api.PagerFragmentViewModel
import misskey4j.entity.User

/**
 * Misskeyリストメンバー登録/解除ダイアログの状態(タイムライン画面用)
 */
data class MkyListMemberDialogStateForTimeline(
    /** 対象ユーザ */
    val user: User,
    /** リスト一覧 */
    val lists: List<misskey4j.entity.List>,
    /** 所有リストIDセット */
    val userOwnedListIds: Set<String>,
    /** ViewModel */
    val pagerFragmentViewModel: PagerFragmentViewModel,
    /** ListMemberPresenter2 */
    val listMemberPresenter2: MkyListMemberPresenter2,
    /** ダイアログを閉じた時のコールバック */
    val onDismiss: () -> Unit,
)
