/*
 * Holds the app-wide colors for function icons: each mutable color starts at its paired DEFAULT_
 * constant, and debug is read from the current theme's system text color on every access.
 */
package com.fennoria.domain

object FuncColor {
    val debug: TPColor
        get() = Theme.currentTheme.systemTextColor

    val DEFAULT_ACTION = TPColor.COLOR_LIGHTGREEN
    /**
     * Mutable so load can overwrite it from preferences, while the DEFAULT_ constant above stays
     * as its fallback.
     */
    var action: TPColor = DEFAULT_ACTION
    val DEFAULT_DELETE_ACTION = TPColor.COLOR_RED1
    var deleteAction: TPColor = DEFAULT_DELETE_ACTION
    val DEFAULT_STREAMING = TPColor.COLOR_ORANGE
    var streaming: TPColor = DEFAULT_STREAMING
    val DEFAULT_VIEW = TPColor.COLOR_SKYBLUE
    var view: TPColor = DEFAULT_VIEW
    val DEFAULT_SHARE = TPColor.COLOR_PURPLE1
    var share: TPColor = DEFAULT_SHARE
    val DEFAULT_CONFIG = TPColor.COLOR_BLUE
    var config: TPColor = DEFAULT_CONFIG

    /**
     * The older names of action, deleteAction and debug, which the icon tables and menus still read.
     */
    val twitterAction: TPColor
        get() = action
    val twitterActionDelete: TPColor
        get() = deleteAction
    val twiccaDebug: TPColor
        get() = debug
}
