/*
 * Describes the reply-restriction (threadgate) choices for a Bluesky post. Each entry pairs a
 * stored string value with an icon, a short label for the collapsed selector and a longer label
 * for its menu item. `fromValue` turns a stored string back into an entry.
 */
package com.fennoria.publish_bsky.model

import com.fennoria.domain.TPIcons2
import resources.Res
import resources.bskyAllowedEverybodyDescription
import resources.bskyAllowedEverybodyShort
import resources.bskyAllowedFollowerDescription
import resources.bskyAllowedFollowingDescription
import resources.bskyAllowedListDescription
import resources.bskyAllowedMentionDescription
import resources.bskyAllowedNobodyDescription
import resources.bskyAllowedNobodyShort
import resources.timelineTabHome
import org.jetbrains.compose.resources.StringResource

/**
 * `value` is the string matched by `fromValue`. `iconId` and `shortTextStringId` draw the
 * collapsed threadgate selector, and `itemTextStringId` labels the entry's row in its dropdown.
 */
enum class ThreadgateType(
    val value: String,
    val iconId: TPIcons2,
    val shortTextStringId: StringResource,
    val itemTextStringId: StringResource,
) {
    Everybody(
        "everybody",
        TPIcons2.Globe,
        Res.string.bskyAllowedEverybodyShort,
        Res.string.bskyAllowedEverybodyDescription,
    ),
    Nobody(
        "nobody",
        TPIcons2.Block,
        Res.string.bskyAllowedNobodyShort,
        Res.string.bskyAllowedNobodyDescription,
    ),
    Mention(
        "mention",
        TPIcons2.BsReply,
        Res.string.timelineTabHome,
        Res.string.bskyAllowedMentionDescription,
    ),
    Following(
        "following",
        TPIcons2.Following,
        Res.string.timelineTabHome,
        Res.string.bskyAllowedFollowingDescription,
    ),
    Follower(
        "follower",
        TPIcons2.Followed,
        Res.string.timelineTabHome,
        Res.string.bskyAllowedFollowerDescription,
    ),
    List(
        "list",
        TPIcons2.List,
        Res.string.timelineTabHome,
        Res.string.bskyAllowedListDescription,
    ),
    ;

    companion object {
        /**
         * Exact, case-sensitive match on `value`, returning null for unknown input: "follower"
         * gives `Follower`, while "Follower" or "" gives null.
         */
        fun fromValue(v: String): ThreadgateType? = ThreadgateType.entries.firstOrNull { it.value == v }
    }
}
