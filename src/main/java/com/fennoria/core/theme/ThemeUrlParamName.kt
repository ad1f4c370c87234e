/*
 * Lists the long query parameter names that applyToTheme reads and maps each one to the
 * ThemeColorKey it sets. Short aliases such as t, d and r are not listed here. toUrl does not use
 * rawValue, because it writes ThemeColorKey.urlParam instead.
 */
package com.fennoria.core.theme

import com.fennoria.domain.ThemeColorKey

enum class ThemeUrlParamName(val rawValue: String) {
    BG("bg"),
    MENTION_BG("mentionbg"),
    RT_BG("rtbg"),
    MY_MSG_BG("mymsgbg"),
    OTHER_MSG_BG("otmsgbg"),
    GRAD("grad"),
    TITLE("title"),
    DATE("date"),
    BODY("body"),
    MENTION("mention"),
    MY_TWEET("mytweet"),
    READ("read"),
    URL("url"),
    TAB("tab"),
    TAB_INDICATOR("tabind"),
    MISSKEY_REACTED_ICON("mkyreacted"),
    TL_ACTION_BUTTON("tlaction"),
    ACTION_BAR("actionbar"),
    STATUS_BAR("statusbar"),
    CW("cw"),
    MORE("more"),
    ;

    /**
     * The when has no else branch, so a new constant fails to compile until it is mapped. GRAD
     * returns null because it carries a gradient level rather than a color.
     */
    fun toColorKey(): ThemeColorKey? {
        return when (this) {
            BG -> ThemeColorKey.BG
            MENTION_BG -> ThemeColorKey.MENTION_BG
            RT_BG -> ThemeColorKey.RT_BG
            MY_MSG_BG -> ThemeColorKey.MY_MSG_BG
            OTHER_MSG_BG -> ThemeColorKey.OTHER_MSG_BG
            GRAD -> null
            TITLE -> ThemeColorKey.TITLE
            DATE -> ThemeColorKey.DATE
            BODY -> ThemeColorKey.BODY
            MENTION -> ThemeColorKey.MENTION
            MY_TWEET -> ThemeColorKey.MY_TWEET
            READ -> ThemeColorKey.READ
            URL -> ThemeColorKey.URL
            TAB -> ThemeColorKey.TAB
            TAB_INDICATOR -> ThemeColorKey.TAB_INDICATOR
            MISSKEY_REACTED_ICON -> ThemeColorKey.MISSKEY_REACTED_ICON
            TL_ACTION_BUTTON -> ThemeColorKey.TL_ACTION_BUTTON
            ACTION_BAR -> ThemeColorKey.ACTION_BAR
            STATUS_BAR -> ThemeColorKey.STATUS_BAR
            CW -> ThemeColorKey.CW
            MORE -> ThemeColorKey.MORE
        }
    }

}
