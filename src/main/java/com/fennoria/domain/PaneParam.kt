/*
 * Per-pane settings that a PaneInfo carries: color, the target user, list, search, feed, antenna,
 * clip or conversation, and display filters for replies, reposts and media. The nested enums store
 * each mode as its rawValue string and parse it back. When the stored string is null or unknown,
 * parsing falls back to a fixed default.
 */
package com.fennoria.domain

interface PaneParam {
    var color: TPColor
    fun deleteColor()
    var screenName: ScreenName?
    var colorId: Long
    var colorName: String?
    var title: String?
    var screenNameWIN: ScreenNameWIN?
    var statusId: String?
    var customTabName: String?
    var feedName: String?
    var feedUri: String?
    var userId: String?
    var postUri: String?
    var excludeChannelNotes: Boolean
    var initialSearchText: String?
    var searchId: Long
    var userTweetMode: UserTweetMode
    val isUserTweetMediaTab: Boolean
    var retweetDisabled: Boolean
    var listIdAsString: String?
    var listIdAsLong: Long
    var searchName: String?
    var searchQuery: String?
    var antennaId: String?
    var antennaName: String?
    var misskeyHideRenoteMode: MisskeyHideRenoteMode
    var mediaOnlyMode: Boolean
    var blueskyHideRepostMode: BlueskyHideRepostMode
    var blueskyRepliesFilterMode: BlueskyRepliesFilterMode
    var withReplies: Boolean
    var autoSearchReplyTweets: Boolean
    var hideRepliesByLikeCount: Int
    var hideRepliesByUnfollowed: Boolean
    var userOnUserPostsDeck: Boolean
    var userOnUserTootsDeck: Boolean
    var convoId: String?
    var convoName: String?
    var clipId: String?
    var clipName: String?

    @Suppress("unused")
    var listUri: String?

    @Suppress("unused")
    var channelId: String?

    @Suppress("unused")
    var channelName: String?

    @Suppress("unused")
    var listName: String?
    var searchTargetStatusIdLong: Long
    var searchTargetStatusIdString: String?
    var searchAroundTweetsMode: Boolean

    /**
     * Each rawValue equals its entry's name, so the stored text is the same as the enum constant
     * name.
     */
    enum class UserTweetMode(val rawValue: String) {
        TweetsWithReplies("TweetsWithReplies"),
        TweetsOnly("TweetsOnly"),
        Media("Media"),
        Video("Video"),
        Other("Other");
        companion object {
            @Suppress("unused")
            fun fromValue(value: String?): UserTweetMode {
                // Null or unknown input maps to Other, and matching is case-sensitive: "Replies",
                // "media" and null all give Other.
                return entries.firstOrNull { it.rawValue == value } ?: Other
            }
        }
    }

    @Suppress("EnumEntryName")
    enum class MisskeyHideRenoteMode(val rawValue: String) {
        Hide("Hide"),
        Fold("Fold"),
        Show("Show");
        companion object {
            fun fromRawValue(value: String?): MisskeyHideRenoteMode {
                // Null or unrecognized text yields Fold, so a mode that was never stored reads
                // back as Fold rather than Hide or Show.
                return entries.firstOrNull { it.rawValue == value } ?: Fold
            }
        }
    }

    @Suppress("EnumEntryName")
    enum class BlueskyHideRepostMode(val rawValue: String) {
        Hide("Hide"),
        Fold("Fold"),
        Show("Show");
        companion object {
            fun fromRawValue(value: String?): BlueskyHideRepostMode {
                // Follows the same rule as the Misskey mode: anything other than "Hide", "Fold" or
                // "Show" gives Fold.
                return entries.firstOrNull { it.rawValue == value } ?: Fold
            }
        }
    }

    @Suppress("EnumEntryName")
    enum class BlueskyRepliesFilterMode(val rawValue: String) {
        ToMeOnly("ToMeOnly"),
        FollowedOnly("FollowedOnly"),
        ShowAll("ShowAll");
        companion object {
            fun fromRawValue(value: String?): BlueskyRepliesFilterMode {
                // The default is FollowedOnly, not ShowAll, for null or unknown text such as a
                // lower-case "showall".
                return entries.firstOrNull { it.rawValue == value } ?: FollowedOnly
            }
        }
    }
}
