package com.fennoria.pf_fediverse.mky_profile

import iw.b_2

/**
 * Misskeyミュートユーザーダイアログの状態
 */
data class MkyMuteUserDialogState(
    /** 対象ユーザー */
    val user: b_2,
    /** ミュート中か否か(true: ミュート中、false: 未ミュート) */
    val isMuted: Boolean,
    /** インスタンス名 */
    val instanceName: String,
)
