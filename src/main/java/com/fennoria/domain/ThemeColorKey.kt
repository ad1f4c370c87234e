package com.fennoria.domain

/**
 * The colours of a Theme that a theme URL carries. urlParam is the URL query key, the rawValue of
 * core.theme.ThemeUrlParamName for the same colour.
 */
enum class ThemeColorKey(val urlParam: String) {
    BG("bg"),
    MENTION_BG("mentionbg"),
    RT_BG("rtbg"),
    MY_MSG_BG("mymsgbg"),
    OTHER_MSG_BG("otmsgbg"),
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

    companion object {
        /** The background colours, which a theme URL carries only for a custom background. */
        val bgColorKeys = listOf(BG, MENTION_BG, RT_BG, MY_MSG_BG, OTHER_MSG_BG)
    }
}
