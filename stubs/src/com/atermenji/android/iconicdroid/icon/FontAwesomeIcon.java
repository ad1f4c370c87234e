/*
 * Stand-in for the Iconicdroid icon-font library (not served by any registry): the glyph names of its
 * FontAwesomeIcon set that the project uses. Without the font, IconicFontDrawable draws a plain shape for each.
 */
package com.atermenji.android.iconicdroid.icon;

public enum FontAwesomeIcon implements Icon {
    ALIGN_LEFT,
    BELL,
    BOOK,
    BOOKMARK,
    BULLHORN,
    CHECK,
    CHECK_EMPTY,
    CHEVRON_DOWN,
    CHEVRON_UP,
    COMMENT,
    COMMENT_ALT,
    COPY,
    EXCHANGE,
    FILE_ALT,
    FILTER,
    FONT,
    HEART,
    HEART_EMPTY,
    OK,
    PLAY_CIRCLE,
    PLUS_SIGN,
    REFRESH,
    REMOVE,
    RETWEET,
    STAR,
    STAR_EMPTY,
    TAGS,
    TASKS,
    TEXT_HEIGHT,
    TEXT_WIDTH
}
