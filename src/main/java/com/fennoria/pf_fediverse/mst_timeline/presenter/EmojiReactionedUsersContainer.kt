/*
 * Holds a mutable list of reacting accounts, which stays null until assigned.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import torvanix.api.entity.EmojiReactionedAccount

class EmojiReactionedUsersContainer {
    var emojiReactionedUsers: List<EmojiReactionedAccount>? = null
}
