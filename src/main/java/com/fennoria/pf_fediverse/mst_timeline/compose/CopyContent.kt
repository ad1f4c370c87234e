/*
 * Names each kind of text a copy option can produce, including a custom selection.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

internal enum class CopyContent {
    DISPLAY_NAME_OR_USERNAME,
    HANDLE,
    POST_TEXT,
    HANDLE_WITH_TEXT,
    DISPLAY_NAME_HANDLE_WITH_TEXT,
    POST_URL,
    ORIGINAL_POST_URL,
    APP_NAME,
    CUSTOM_SELECTION,
}
