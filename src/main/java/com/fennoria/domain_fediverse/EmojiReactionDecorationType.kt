/*
 * Enumerates six display states for an emoji reaction, with separate selected states for Mastodon
 * and Misskey.
 */
package com.fennoria.domain_fediverse

enum class EmojiReactionDecorationType {
    Normal,
    Selectable,
    SelectedMastodon,
    SelectedMisskey,
    NewButton,
    MoreButton
}
