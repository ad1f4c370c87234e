/*
 * Maps each BottomToolbarFunction value to an Android string resource id for its description and
 * to an Icon taken from TPIcons. BottomToolbarUtil reads both: the string id becomes a button's
 * content description, and the icon is wrapped with a colour set into a drawable.
 */
package com.fennoria.config_api

import com.fennoria.domain.TPIcons
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.Icon

/**
 * Gives the string resource id used as a toolbar button's content description. The when has no
 * else branch, so a new BottomToolbarFunction value must get a branch here before the code
 * compiles.
 */
fun BottomToolbarFunction.getDescriptionResId(): Int =
    when (this) {
        BottomToolbarFunction.NONE -> R.string.menu_hidden_button
        BottomToolbarFunction.CROSS_POST -> R.string.cross_post
        BottomToolbarFunction.NEW_POST -> R.string.menu_new
        BottomToolbarFunction.REPLY -> R.string.reply_button
        BottomToolbarFunction.SEARCH -> R.string.menu_search
        BottomToolbarFunction.HOME -> R.string.menu_home
        BottomToolbarFunction.RELOAD -> R.string.menu_refresh
        BottomToolbarFunction.SCROLL_TO_TOP -> R.string.menu_scroll_to_top
        BottomToolbarFunction.SCROLL_TO_BOTTOM -> R.string.menu_scroll_to_bottom
        BottomToolbarFunction.LISTS -> R.string.pane_name_lists
        BottomToolbarFunction.NOTIFICATION -> R.string.pane_name_notifications
        BottomToolbarFunction.IMAGE_ONLY -> R.string.menu_show_image_only
        BottomToolbarFunction.TREND -> R.string.pane_name_trend
        BottomToolbarFunction.MESSAGE -> R.string.pane_name_dm
        // The three jump-to-tab entries share one icon in getIcon, so these separate strings are
        // what tell them apart to accessibility services.
        BottomToolbarFunction.JUMP_TO_TAB1 -> R.string.jump_to_other_tab1
        BottomToolbarFunction.JUMP_TO_TAB2 -> R.string.jump_to_other_tab2
        BottomToolbarFunction.JUMP_TO_TAB3 -> R.string.jump_to_other_tab3
    }

/**
 * Returns a nullable Icon, yet every enum value is mapped here, NONE included, through
 * TPIcons.none.
 */
fun BottomToolbarFunction.getIcon(): Icon? =
    when (this) {
        BottomToolbarFunction.NEW_POST -> TPIcons.newTweet.icon
        BottomToolbarFunction.CROSS_POST -> TPIcons.crossPost.icon
        BottomToolbarFunction.SEARCH -> TPIcons.search.icon
        BottomToolbarFunction.HOME -> TPIcons.homeTab.icon
        BottomToolbarFunction.REPLY -> TPIcons.replyTab.icon
        BottomToolbarFunction.RELOAD -> TPIcons.reload.icon
        BottomToolbarFunction.LISTS -> TPIcons.listsConfig.icon
        BottomToolbarFunction.SCROLL_TO_TOP -> TPIcons.scrollToTop.icon
        BottomToolbarFunction.SCROLL_TO_BOTTOM -> TPIcons.scrollToBottom.icon
        BottomToolbarFunction.IMAGE_ONLY -> TPIcons.picture.icon
        BottomToolbarFunction.TREND -> TPIcons.trend.icon
        BottomToolbarFunction.MESSAGE -> TPIcons.dm.icon
        // All three jump-to-tab functions return the same jumpToOtherTab icon, so the image never
        // shows which tab is meant.
        BottomToolbarFunction.JUMP_TO_TAB1 -> TPIcons.jumpToOtherTab.icon
        BottomToolbarFunction.JUMP_TO_TAB2 -> TPIcons.jumpToOtherTab.icon
        BottomToolbarFunction.JUMP_TO_TAB3 -> TPIcons.jumpToOtherTab.icon
        BottomToolbarFunction.NOTIFICATION -> TPIcons.notification.icon
        BottomToolbarFunction.NONE -> TPIcons.none.icon
    }
