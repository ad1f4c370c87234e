package com.fennoria.timeline_renderer_impl.ui

/**
 * Decoration variants for an emoji reaction item; Mastodon and Misskey each have their own
 * selected style.
 */
enum class EmojiReactionDecorationType {
    Normal,
    Selectable,
    SelectedMastodon,
    SelectedMisskey,
    NewButton,
    MoreButton,
}
