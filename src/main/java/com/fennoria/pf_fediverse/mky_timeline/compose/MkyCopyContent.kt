package com.fennoria.pf_fediverse.mky_timeline.compose

/**
 * コピー対象の種類を表す列挙型。
 *
 * - [DISPLAY_NAME_OR_USERNAME] : 表示名（なければアカウント名）
 * - [HANDLE] : @アカウント名
 * - [POST_TEXT] : 投稿本文テキスト
 * - [HANDLE_WITH_TEXT] : @アカウント名 + 投稿本文テキスト
 * - [DISPLAY_NAME_HANDLE_WITH_TEXT] : 表示名+アカウント名 + 本文
 * - [POST_URL] : 投稿URL
 * - [ORIGINAL_POST_URL] : 原文の投稿URL
 * - [CUSTOM_SELECTION] : 自由選択
 */
internal enum class MkyCopyContent {
    /**
     * Each constant names one kind of text to copy; the KDoc above gives what each one holds.
     */
    DISPLAY_NAME_OR_USERNAME,
    HANDLE,
    POST_TEXT,
    HANDLE_WITH_TEXT,
    DISPLAY_NAME_HANDLE_WITH_TEXT,
    POST_URL,
    ORIGINAL_POST_URL,
    /**
     * CUSTOM_SELECTION is the only kind that leaves the choice of text to the user.
     */
    CUSTOM_SELECTION,
}
