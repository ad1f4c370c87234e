package com.fennoria.pf_fediverse.mky_profile.compose

/**
 * コピー内容の種類
 */
enum class MkyProfileCopyContent {
    /**
     * Falls back to the username when there is no display name.
     */
    DISPLAY_NAME_OR_USERNAME,   // 表示名（または ユーザー名）
    ACCT_SHORT,                 // @ユーザー名
    ACCT_FULL,                  // @フルacct
    PROFILE_URL,                // プロフィールURL
}
