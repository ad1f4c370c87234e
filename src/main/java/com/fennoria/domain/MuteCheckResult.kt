/*
 * Mute-check outcomes; isHide is true only for User, App and Word.
 */
package com.fennoria.domain

enum class MuteCheckResult {
    User,
    App,
    Word,
    QuotePostUserMuted,
    QuotePostWordMuted,
    None,
    ;
    fun isHide(): Boolean {
        return this == User || this == App || this == Word
    }
}
