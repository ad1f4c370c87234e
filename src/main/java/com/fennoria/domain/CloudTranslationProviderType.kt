/*
 * Maps a stored provider name to its type. Null or an unrecognized string falls back to All.
 */
package com.fennoria.domain

enum class CloudTranslationProviderType(val rawValue: String) {
    Google("google"),
    DeepL("deepl"),
    All("all"),
    ;
    companion object {
        fun fromString(str: String?): CloudTranslationProviderType {
            return entries.find { it.rawValue == str } ?: All
        }
    }
}
