package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.domain.AccountIdWIN
import misskey4j.entity.User

/**
 * Misskeyフォロー/アンフォローダイアログの状態
 */
data class MkyFollowUnfollowDialogState(
    /** 対象ユーザ */
    val user: User,
    /** フォロー中か否か(true:フォロー、false:アンフォロー) */
    val isFollow: Boolean,
    /** 実行アカウント */
    val accountIdWIN: AccountIdWIN,
    /** インスタンス名 */
    val instanceName: String,
)
