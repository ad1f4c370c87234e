package com.fennoria.pf_bsky.timeline.compose

/**
 * Choices offered when copying a post; each value records which kind of text an option produces.
 */
enum class CopyContent {
    DISPLAY_NAME_OR_HANDLE,    //「名前または@ID」
    HANDLE_FULL,    /* @handle */
    HANDLE_SHORT,    //@short_handle
    POST_TEXT,    //「本文」
    HANDLE_SHORT_WITH_TEXT,    //@short_handle「本文」
    DISPLAY_NAME_HANDLE_WITH_TEXT,    //表示名@handle 「本文」
    POST_URL,    /* url */
    POST_URL_WITH_DID,
    ORIGINAL_POST_URL,    /* original url */
    CUSTOM_SELECTION
}
