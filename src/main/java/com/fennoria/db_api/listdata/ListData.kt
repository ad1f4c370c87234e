/*
 * Base for every row shown in the lists: each row carries a Type and a DataId plus mutable display
 * state (indent, pager loading, selection, read status, record id). A row's key comes from
 * getKey(), which defaults to id, the did string with an empty did turned into "-1"; subclasses
 * may override getKey and didForTableKey. The Type helpers sort rows into single posts and pagers.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId

abstract class ListData(val type: Type, private val did: DataId) {
    enum class Type {
        TW_STATUS, TW_PAGER, TW_TOKEN_PAGER, TW_MODERN_PAGER, TW_SEARCH_NEXT_QUERY, TW_CURSOR, TW_PAGE, TW_USER,
        TW_RT_USER, ONE_STATUS_LOADER, DUMMY_SPACER,
        SEARCH_AROUND_TWEETS_PAGER,
        FUNCTION_BUTTON,
        SIMPLE_LABEL,
        TW_TWEET,
        BS_STATUS, BS_USER, BS_NOTIFICATION, BS_FEED, BS_PAGER,
        TAI_STATUS, TAI_NEWS, TAI_PAGER, TAI_NOTIFICATION, TAI_USER,
        MST_STATUS, MST_NOTIFICATION, MST_CONVERSATION, MST_ANNOUNCEMENT,
        MST_PAGER, MST_USER, MST_HASHTAG,
        MKY_PAGER, MKY_NOTE, MKY_FAVORITE, MKY_USER_REACTION, MKY_NOTIFICATION,
        MKY_USER, MKY_ANNOUNCEMENT,
        ;

        /**
         * True only for the types that hold a single post, across every service prefix.
         */
        fun isStatus(): Boolean {
            return when (this) {
                TW_STATUS,
                TW_TWEET,
                BS_STATUS,
                TAI_STATUS,
                MST_STATUS,
                MKY_NOTE,
                -> true
                else -> false
            }
        }

        fun isPager(): Boolean {
            return when (this) {
                TW_PAGER,
                TW_SEARCH_NEXT_QUERY,
                TW_CURSOR,
                TW_PAGE,
                TW_TOKEN_PAGER,
                TW_MODERN_PAGER,
                BS_PAGER,
                MST_PAGER,
                MKY_PAGER,
                -> true
                else -> false
            }
        }

        @Suppress("unused")
        fun isPagerOrFunctionButton(): Boolean {
            // Widens isPager with the search-around pager and function buttons, which isPager
            // alone leaves out.
            return when (this) {
                SEARCH_AROUND_TWEETS_PAGER,
                FUNCTION_BUTTON,
                -> true
                else -> isPager()
            }
        }
    }

    enum class ReadStatus {
        Unread, Read,
    }

    open val pinnedTweet: Boolean = false

    var indentLevel = 0 // ネストを表現するためのインデント段数
    var pagerLoading : Boolean = false
    var selected: Boolean = false
    var readStatus: ReadStatus = ReadStatus.Unread
    var recordId = -1L

    open val didForTableKey: String get() = id

    @Suppress("unused")
    open val idAsLong: Long get() =
        if (did.did != "-1") {
            // A did of "-1" maps to -1L without calling asLong.
            did.asLong()
        } else {
            -1L
        }

    open fun getKey(): String {
        return id
    }

    val key: String @JvmName("keyOfRow") get() = getKey()

    // 空の did は "-1" として扱う
    val id: String get() =
        if (did.did != "") {
            did.did
        } else {
            "-1"
        }
}
