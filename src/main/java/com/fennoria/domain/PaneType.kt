/*
 * Lists every kind of pane across the services in ServiceType. Each has a rawValue string that
 * toString returns and fromString reads back. serviceType and isHomeTimeline look at the
 * constant's name, while conversion to and from strings uses only rawValue. So renaming a constant
 * changes what those two report, and changing a rawValue changes which strings fromString accepts.
 * The auto-update, auto-reload, profile and user-list predicates name their constants one by one,
 * so a new constant is false in each of them until it is added there.
 */
package com.fennoria.domain

enum class PaneType(val rawValue: String) {
    INVALID("INVALID"),

    ///// Mastodon pane
    MST_HOME_TIMELINE("MST_HOME_TIMELINE"),
    MST_TREND("MST_TREND"),
    MST_SEARCH("MST_SEARCH"),
    MST_FAVORITE("MST_FAVORITE"),
    MST_PROFILE("MST_PROFILE"),
    MST_USER_TOOTS("MST_USER_TOOTS"),
    MST_CONVERSATION("MST_CONVERSATION"),
    MST_NOTIFICATIONS("MST_NOTIFICATIONS"),
    MST_LOCAL_TIMELINE("MST_LOCAL_TIMELINE"),
    MST_PUBLIC_TIMELINE("MST_PUBLIC_TIMELINE"),

    ///// Twitter pane
    TW_HOME_TIMELINE("TIMELINE"),
    /**
     * In this Twitter block and in the TW_ user lists below, rawValue drops the TW_ prefix or
     * differs further (TW_USER_TWEET is MYTWEET, TW_LIKE is FAVORITE, TW_SEARCH_EDITION_HOME is
     * SEARCH_EDITION_INTRODUCTION). fromString accepts only these strings, not the constant names.
     */
    TW_TREND("TREND"),
    TW_SEARCH("SEARCH"),
    TW_PROFILE("PROFILE"),
    TW_SEARCH_EDITION_HOME("SEARCH_EDITION_INTRODUCTION"), // Search 編集モード（キーワードを選択させる）
    TW_REPLY("REPLY"),
    TW_USER_TWEET("MYTWEET"),
    TW_LIKE("FAVORITE"),
    TW_BOOKMARK("BOOKMARK"),
    TW_CONVERSATION("CONVERSATION"),
    TW_RT_OF_ME("RT_OF_ME"),
    TW_QUOTED_TWEETS_OF_USER("QUOTED_TWEETS"),
    TW_QUOTED_TWEETS_OF_TWEET("QUOTED_TWEETS_OF_TWEET"),  // ツイートの引用ツイート一覧
    TW_DM_EVENT("DM_EVENT"),
    TW_DM_EVENT_THREAD_LIST("DM_EVENT_THREAD_LIST"),  // 1on1のメッセージ一覧画面（Threadを一覧表示）
    TW_DM_EVENT_THREAD("DM_EVENT_THREAD"),  //　1on1のメッセージ一覧画面
    TW_LIST("LIST"),
    TW_LISTS("LISTS"),
    TW_LISTS_MEMBERSHIPS("LISTS_MEMBERSHIPS"),
    TW_LIST_MEMBER("LIST_MEMBER"),
    TW_LIST_SUBSCRIBERS("LIST_SUBSCRIBERS"),


    // Mastodon List
    MST_LISTS("MST_LISTS"),
    MST_LIST("MST_LIST"),
    MST_LIST_MEMBER("MST_LIST_MEMBER"),


    // for ユーザー一覧
    TW_FOLLOW("FOLLOW"),

    // for ユーザー一覧
    TW_FOLLOWER("FOLLOWER"),

    // for ユーザー一覧
    TW_RT_USERS("RT_USERS"),

    // for ユーザー一覧
    TW_BLOCKS("BLOCKS"),

    // for ユーザー一覧
    TW_SEARCH_USER("SEARCH_USER"),

    // for ユーザー一覧
    TW_COLOR_LABEL_MEMBER("COLOR_LABEL_MEMBER"),

    /**
     * These Mastodon user lists are counted by isUserListType together with MST_LIST_MEMBER.
     */
    MST_FOLLOW("MST_FOLLOW"),
    MST_FOLLOWER("MST_FOLLOWER"),
    MST_BLOCKS("MST_BLOCKS"),

    // Panes of the other services and the newer Twitter panes; their stored value is their name
    BS_BOOKMARK("BS_BOOKMARK"),
    BS_CHAT("BS_CHAT"),
    BS_CHAT_LIST("BS_CHAT_LIST"),
    BS_CONVERSATION("BS_CONVERSATION"),
    BS_CUSTOM_FEED("BS_CUSTOM_FEED"),
    BS_FEED("BS_FEED"),
    BS_FEEDS("BS_FEEDS"),
    BS_FOLLOW("BS_FOLLOW"),
    BS_FOLLOWER("BS_FOLLOWER"),
    BS_HOME_TIMELINE("BS_HOME_TIMELINE"),
    BS_KNOWN_FOLLOWER("BS_KNOWN_FOLLOWER"),
    BS_LIKE("BS_LIKE"),
    BS_LIST("BS_LIST"),
    BS_LISTS("BS_LISTS"),
    BS_NOTIFICATIONS("BS_NOTIFICATIONS"),
    BS_PROFILE("BS_PROFILE"),
    BS_QUOTED_POSTS("BS_QUOTED_POSTS"),
    BS_SEARCH("BS_SEARCH"),
    BS_SEARCH_USER("BS_SEARCH_USER"),
    BS_USER_POSTS("BS_USER_POSTS"),
    MKY_ANTENNA("MKY_ANTENNA"),
    MKY_ANTENNAS("MKY_ANTENNAS"),
    MKY_BLOCKS("MKY_BLOCKS"),
    MKY_CHANNEL("MKY_CHANNEL"),
    MKY_CHANNELS("MKY_CHANNELS"),
    MKY_CLIP("MKY_CLIP"),
    MKY_CLIPS("MKY_CLIPS"),
    MKY_CONVERSATION("MKY_CONVERSATION"),
    MKY_EMOJI_REACTIONS("MKY_EMOJI_REACTIONS"),
    MKY_FAVORITE("MKY_FAVORITE"),
    MKY_FOLLOW("MKY_FOLLOW"),
    MKY_FOLLOWER("MKY_FOLLOWER"),
    MKY_FOLLOW_REQUESTS("MKY_FOLLOW_REQUESTS"),
    MKY_GLOBAL_TIMELINE("MKY_GLOBAL_TIMELINE"),
    MKY_HOME_TIMELINE("MKY_HOME_TIMELINE"),
    MKY_LIST("MKY_LIST"),
    MKY_LISTS("MKY_LISTS"),
    MKY_LIST_MEMBER("MKY_LIST_MEMBER"),
    MKY_LOCAL_TIMELINE("MKY_LOCAL_TIMELINE"),
    MKY_NOTIFICATIONS("MKY_NOTIFICATIONS"),
    MKY_PROFILE("MKY_PROFILE"),
    MKY_REPLY("MKY_REPLY"),
    MKY_SEARCH("MKY_SEARCH"),
    MKY_SEARCH_USER("MKY_SEARCH_USER"),
    MKY_SOCIAL_TIMELINE("MKY_SOCIAL_TIMELINE"),
    MKY_SUGGESTED_USERS("MKY_SUGGESTED_USERS"),
    MKY_TREND("MKY_TREND"),
    MKY_USER_NOTES("MKY_USER_NOTES"),
    MKY_USER_PINNED_NOTES("MKY_USER_PINNED_NOTES"),
    MST_BOOKMARK("MST_BOOKMARK"),
    MST_DM_THREAD_LIST("MST_DM_THREAD_LIST"),
    MST_EMOJI_REACTIONS("MST_EMOJI_REACTIONS"),
    MST_FOLLOWING_HASHTAGS("MST_FOLLOWING_HASHTAGS"),
    MST_FOLLOW_REQUESTS("MST_FOLLOW_REQUESTS"),
    MST_PERSONAL_TIMELINE("MST_PERSONAL_TIMELINE"),
    MST_QUOTED_POSTS("MST_QUOTED_POSTS"),
    MST_REPLY("MST_REPLY"),
    MST_SEARCH_USER("MST_SEARCH_USER"),
    MST_SUGGESTED_USERS("MST_SUGGESTED_USERS"),
    MST_USER_PINNED_TOOTS("MST_USER_PINNED_TOOTS"),
    TAI_FOLLOW("TAI_FOLLOW"),
    TAI_FOLLOWER("TAI_FOLLOWER"),
    TAI_HOME_TIMELINE("TAI_HOME_TIMELINE"),
    TAI_LIKE("TAI_LIKE"),
    TAI_NEWS("TAI_NEWS"),
    TAI_NOTIFICATIONS("TAI_NOTIFICATIONS"),
    TAI_PROFILE("TAI_PROFILE"),
    TAI_PUBLIC_TIMELINE("TAI_PUBLIC_TIMELINE"),
    TAI_REPLY("TAI_REPLY"),
    TAI_SEARCH("TAI_SEARCH"),
    TAI_TREND("TAI_TREND"),
    TAI_USER_TAIITSU("TAI_USER_TAIITSU"),
    TW2_HOME_TIMELINE("TW2_HOME_TIMELINE"),
    TW2_PROFILE("TW2_PROFILE"),
    ;

    /**
     * The service of the pane, from its name's prefix (TW_, TW2_, MST_, MKY_, BS_, TAI_); INVALID counts as
     * Twitter, the service of the oldest panes.
     */
    val serviceType: ServiceType
        get() = when {
            // A name matching none of these four prefixes, TW2_ included, falls to the else
            // branch, so a constant with a new prefix needs its own branch here.
            name.startsWith("MST_") -> ServiceType.Mastodon
            name.startsWith("MKY_") -> ServiceType.Misskey
            name.startsWith("BS_") -> ServiceType.Bluesky
            name.startsWith("TAI_") -> ServiceType.Taittsuu
            else -> ServiceType.Twitter
        }

    /**
     * The home timeline of each service (TW_, TW2_, MST_, MKY_, BS_, TAI_HOME_TIMELINE).
     */
    val isHomeTimeline: Boolean
        get() = name.endsWith("_HOME_TIMELINE")

    /**
     * Only four Twitter panes qualify, fewer than isAutoReloadSupportedType: MST_HOME_TIMELINE,
     * for example, is false here but true there.
     */
    fun isAutoUpdateSupportedType(): Boolean {
        return when(this) {
            PaneType.TW_HOME_TIMELINE,
            PaneType.TW_USER_TWEET,
            PaneType.TW_SEARCH,
            PaneType.TW_LIST,
            -> true
            else -> false
        }
    }

    /**
     * Panes whose posts arrive at the top as time passes (timelines, lists, searches, a user's
     * posts, replies and notifications, feeds, antennas, channels): these reload when their
     * interval has passed while their first item shows.
     */
    val isAutoReloadSupportedType: Boolean
        get() = when (this) {
            // TW_RT_OF_ME counts as a timeline here, while trends, profiles, user lists and the
            // TW2_ profile do not.
            TW_HOME_TIMELINE, TW_SEARCH, TW_REPLY, TW_USER_TWEET, TW_RT_OF_ME, TW_LIST, TW2_HOME_TIMELINE,
            MST_HOME_TIMELINE, MST_LOCAL_TIMELINE, MST_PUBLIC_TIMELINE, MST_PERSONAL_TIMELINE, MST_SEARCH,
            MST_USER_TOOTS, MST_NOTIFICATIONS, MST_REPLY, MST_LIST,
            MKY_HOME_TIMELINE, MKY_LOCAL_TIMELINE, MKY_SOCIAL_TIMELINE, MKY_GLOBAL_TIMELINE, MKY_SEARCH,
            MKY_USER_NOTES, MKY_NOTIFICATIONS, MKY_REPLY, MKY_LIST, MKY_ANTENNA, MKY_CHANNEL,
            BS_HOME_TIMELINE, BS_SEARCH, BS_USER_POSTS, BS_NOTIFICATIONS, BS_LIST, BS_FEED, BS_CUSTOM_FEED,
            TAI_HOME_TIMELINE, TAI_PUBLIC_TIMELINE, TAI_SEARCH, TAI_USER_TAIITSU, TAI_NOTIFICATIONS, TAI_REPLY,
            -> true
            else -> false
        }

    fun isFirstRTOnlyModeAvailable(): Boolean {
        return this == PaneType.TW_SEARCH // 検索のみオプションで1stRTのみを取得
    }

    /**
     * One profile pane per service, the TW2_ one included.
     */
    fun isProfile(): Boolean {
        return when(this) {
            TW_PROFILE, TW2_PROFILE, MST_PROFILE, MKY_PROFILE, BS_PROFILE, TAI_PROFILE -> true
            else -> false
        }
    }

    /**
     * Only Twitter and Mastodon user panes are named here, so MKY_FOLLOW, BS_FOLLOW, TAI_FOLLOW,
     * MST_SEARCH_USER and MST_FOLLOW_REQUESTS give false.
     */
    fun isUserListType(): Boolean {
        return when(this) {
            TW_FOLLOW,
            TW_FOLLOWER,
            TW_RT_USERS,
            TW_BLOCKS,
            TW_SEARCH_USER,
            TW_COLOR_LABEL_MEMBER,
            TW_LIST_MEMBER,
            TW_LIST_SUBSCRIBERS,
            MST_LIST_MEMBER,
            MST_BLOCKS,
            MST_FOLLOW,
            MST_FOLLOWER,
                -> true
            else -> false
        }
    }

    /**
     * The same set minus TW_RT_USERS: TW_FOLLOW gives true, and TW_RT_USERS gives false.
     */
    fun isUserListTypeWithLatestTweet(): Boolean {
        return when {
            isUserListType() && this != TW_RT_USERS -> true
            else -> false
        }
    }

    /**
     * String templates therefore yield the stored value, such as "MYTWEET" for TW_USER_TWEET, not
     * the constant name.
     */
    override fun toString(): String {
        return rawValue
    }

    companion object {

        /**
         * Matches rawValue by a linear scan: fromString("MYTWEET") returns TW_USER_TWEET, while
         * fromString("TW_USER_TWEET") throws IllegalStateException. Callers must expect the throw
         * for any unknown string.
         */
        fun fromString(value: String): PaneType {
            val paneType = values().firstOrNull { it.rawValue == value }
            if (paneType != null) return paneType
            throw IllegalStateException("invalid data $value")
        }
    }
}
