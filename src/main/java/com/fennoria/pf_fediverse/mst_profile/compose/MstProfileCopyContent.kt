package com.fennoria.pf_fediverse.mst_profile.compose

/**
 * Each entry tags one row of the copy dialog, so a row can be identified without comparing its
 * text.
 */
enum class MstProfileCopyContent {
    DISPLAY_NAME_OR_ACCT, // 表示名 or @acct
    ACCT_SHORT,          // @acct（インスタンス省略）
    ACCT_FULL,           // @acct@instance.domain
    PROFILE_URL,         // プロフィールURL
}
