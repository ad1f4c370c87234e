package com.fennoria.publish_bsky.model

/**
 * 言語情報
 */
data class PostLanguage(
    val code: String,      // "ja", "en", etc.
    val displayName: String // "日本語", "English", etc.
)
