/*
 * Adds TPIcons helpers that build menu icons at fixed sizes and pick the X or Twitter drawable
 * according to the enableXMode setting.
 */
package com.fennoria.android_core

import android.content.res.Resources
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon

fun TPIcons.emojiIconMenuIcon(res: Resources): MenuIcon {
    return MenuIcon(emojiReactionDrawableRes, IconSize(30), res)
}

val TPIcons.twitterOrXDrawable: Int
    get() = when {
        // The setting is read on every access, so icons follow its current value without caching.
        TPConfig2.enableXMode.value -> xDrawable
        else -> twitterDrawable
    }

fun TPIcons.twitterOrXMenuIcon(res: Resources): MenuIcon {
    val iconId = TPIcons.twitterOrXDrawable
    return MenuIcon(iconId, IconSize(24), res)
}
