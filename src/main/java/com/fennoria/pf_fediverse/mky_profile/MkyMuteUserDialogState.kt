package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User

/**
 * Misskeyミュートユーザーダイアログの状態
 */
data class MkyMuteUserDialogState(
    /** 対象ユーザー */
    val user: User,
    /** ミュート中か否か(true: ミュート中、false: 未ミュート) */
    val isMuted: Boolean,
    /** インスタンス名 */
    val instanceName: String,
)
