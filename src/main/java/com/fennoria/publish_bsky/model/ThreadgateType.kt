package com.fennoria.publish_bsky.model

import com.fennoria.domain.TPIcons2
import app.di2.BskyPublishResources
import org.jetbrains.compose.resources.StringResource

/**
 * Each entry pairs its stored value string with an icon and two UI strings. Mention, Following,
 * Follower and List all reuse the same short-text resource, so only Everybody and Nobody have
 * distinct short labels.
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
        BskyPublishResources.bskyAllowedEverybodyShort,
        BskyPublishResources.bskyAllowedEverybodyDescription,
    ),
    Nobody(
        "nobody",
        TPIcons2.Block,
        BskyPublishResources.bskyAllowedNobodyShort,
        BskyPublishResources.bskyAllowedNobodyDescription,
    ),
    Mention(
        "mention",
        TPIcons2.BsReply,
        BskyPublishResources.timelineTabHome,
        BskyPublishResources.bskyAllowedMentionDescription,
    ),
    Following(
        "following",
        TPIcons2.Following,
        BskyPublishResources.timelineTabHome,
        BskyPublishResources.bskyAllowedFollowingDescription,
    ),
    Follower(
        "follower",
        TPIcons2.Followed,
        BskyPublishResources.timelineTabHome,
        BskyPublishResources.bskyAllowedFollowerDescription,
    ),
    List(
        "list",
        TPIcons2.List,
        BskyPublishResources.timelineTabHome,
        BskyPublishResources.bskyAllowedListDescription,
    ),
    ;

    companion object {
        /**
         * Looks up the entry whose stored value string matches exactly, case-sensitive. Returns
         * null for an unknown or empty string, so callers must pick their own fallback rather than
         * expect a default.
         */
        fun fromValue(v: String): ThreadgateType? = ThreadgateType.entries.firstOrNull { it.value == v }
    }
}
