package com.fennoria.domain

/**
 * rawValue is what gets stored; many Twitter entries keep short values, e.g. TW_HOME_TIMELINE is
 * "TIMELINE", so renaming a value breaks saved data.
 */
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

    MST_FOLLOW("MST_FOLLOW"),
    MST_FOLLOWER("MST_FOLLOWER"),
    MST_BLOCKS("MST_BLOCKS"),
    ;

    /**
     * Only these four Twitter panes report auto-update support; no Mastodon pane does.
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

    fun isFirstRTOnlyModeAvailable(): Boolean {
        return this == PaneType.TW_SEARCH // 検索のみオプションで1stRTのみを取得
    }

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
     * Every user-list pane except TW_RT_USERS counts here.
     */
    fun isUserListTypeWithLatestTweet(): Boolean {
        return when {
            isUserListType() && this != TW_RT_USERS -> true
            else -> false
        }
    }

    /**
     * Returns rawValue, so toString() and fromString() round-trip.
     */
    override fun toString(): String {
        return rawValue
    }

    companion object {

        /**
         * Throws IllegalStateException on an unknown string rather than returning INVALID.
         */
        fun fromString(value: String): PaneType {
            val paneType = values().firstOrNull { it.rawValue == value }
            if (paneType != null) return paneType
            throw IllegalStateException("invalid data $value")
        }
    }
}
