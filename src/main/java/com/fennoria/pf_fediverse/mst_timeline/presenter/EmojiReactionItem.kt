/*
 * Pairs an emoji reaction with the two callbacks for a tap and its submenu.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import torvanix.api.entity.EmojiReaction

data class EmojiReactionItem(
    val emojiReaction: EmojiReaction,
    val clickAction: (EmojiReaction) -> Unit,
    val subMenuClickAction: (EmojiReaction) -> Unit,
)
