package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.domain.AccountIdWIN
import misskey4j.entity.User

/**
 * Misskeyブロックユーザーダイアログの状態
 */
data class MkyBlockUserDialogState(
    /** 対象ユーザー */
    val user: User,
    /** ブロック中か否か(true: ブロック中、false: 未ブロック) */
    val isBlocked: Boolean,
    /** 実行アカウント */
    val accountIdWIN: AccountIdWIN,
    /** インスタンス名 */
    val instanceName: String,
)
