/*
 * Maps stored integer codes to row kinds, numbered in blocks of a hundred per service family, and
 * back again; toString gives the code, not the entry name.
 */
package com.fennoria.domain

import jp.quasatro.util.MyLog

enum class RowType(val rawValue: Int) {
    STATUS(0),

    PAGER(2),
    TOKEN_PAGER(11),
    QUERY_PAGER(12),
    MODERN_PAGER(13),

    MST_STATUS(100),
    MST_PAGER(101),
    MST_NOTIFICATION(102),
    MST_CONVERSATION(103),

    TW2_TWEET(200),
    TW2_USER(201),
    TW2_MEDIA(202),

    MKY_NOTE(300),
    MKY_PAGER(301),
    MKY_FAVORITE(302),
    MKY_NOTIFICATION(303),
    MKY_USER_REACTION(304),

    BS_STATUS(400),
    BS_PAGER(401),
    BS_NOTIFICATION(402),

    INVALID(-1),
    ;

    override fun toString(): String {
        return rawValue.toString()
    }

    companion object {
        /**
         * Searches the entries one by one; an unknown code such as 5 logs a warning and returns
         * null, not INVALID.
         */
        fun fromInt(rawValue: Int): RowType? {
            return entries.firstOrNull { it.rawValue == rawValue } ?: run {
                MyLog.w("invalid data $rawValue")
                null
            }
        }
    }
}
