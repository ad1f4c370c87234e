/*
 * Gives each BottomToolbarFunction a second pair of lookups, a TPIcons2 value and a Compose
 * StringResource, alongside getIcon and getDescriptionResId. Both are exhaustive when expressions
 * with non-null return types, so unlike getIcon no caller needs a null check. The aliases imported
 * from resources.Res.string all refer to the same object, so the alias written on a branch does
 * not change which resource is returned.
 */
package com.fennoria.config_api

import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.TPIcons2
import org.jetbrains.compose.resources.StringResource
import resources.Res.string as ImageStrings
import resources.Res.string as PaneStrings
import resources.Res.string as PostStrings
import resources.Res.string as ReplyStrings
import resources.Res.string as ServiceRegistry2
import resources.noneLabel
import resources.newPostLabel
import resources.homeLabel
import resources.searchLabel
import resources.reloadLabel
import resources.scrollToTopLabel
import resources.scrollToBottomLabel
import resources.Res.string as TabStrings
import resources.imageOnlyLabel
import resources.mastodonProvider
import resources.chatRoomProvider
import resources.avatarProvider
import resources.schedulerProvider
import resources.dbProviderC
import resources.replyLabel
import resources.jumpToTab1Label
import resources.jumpToTab2Label
import resources.jumpToTab3Label

/**
 * Returns the icon for a function. The when lacks an else branch, so a new BottomToolbarFunction
 * value fails compilation until it is mapped here.
 */
fun BottomToolbarFunction.getIcon2(): TPIcons2 =
    when (this) {
        BottomToolbarFunction.NONE ->
            TPIcons2.None

        BottomToolbarFunction.NEW_POST ->
            TPIcons2.Publish

        BottomToolbarFunction.CROSS_POST ->
            TPIcons2.CrossPost

        BottomToolbarFunction.REPLY ->
            TPIcons2.BsReply

        BottomToolbarFunction.SEARCH ->
            TPIcons2.Search

        BottomToolbarFunction.HOME ->
            TPIcons2.Home

        BottomToolbarFunction.RELOAD ->
            TPIcons2.Refresh

        BottomToolbarFunction.SCROLL_TO_TOP ->
            TPIcons2.ArrowUpward

        BottomToolbarFunction.SCROLL_TO_BOTTOM ->
            TPIcons2.ArrowDownward

        BottomToolbarFunction.LISTS ->
            TPIcons2.List

        BottomToolbarFunction.NOTIFICATION ->
            TPIcons2.Notifications

        BottomToolbarFunction.IMAGE_ONLY ->
            TPIcons2.ImagePlaceholder

        BottomToolbarFunction.TREND ->
            TPIcons2.Chart

        BottomToolbarFunction.MESSAGE ->
            TPIcons2.Mail

        // JUMP_TO_TAB1, 2 and 3 share JumpToShortcut, just as they share one icon in getIcon; only
        // getStringResource separates them.
        BottomToolbarFunction.JUMP_TO_TAB1 ->
            TPIcons2.JumpToShortcut

        BottomToolbarFunction.JUMP_TO_TAB2 ->
            TPIcons2.JumpToShortcut

        BottomToolbarFunction.JUMP_TO_TAB3 ->
            TPIcons2.JumpToShortcut

    }

/**
 * Returns the label as a StringResource, which is a key rather than text; it becomes text only
 * when resolved through the Compose resources API.
 */
fun BottomToolbarFunction.getStringResource(): StringResource =
    when (this) {
        // NONE maps to noneLabel rather than to nothing, so every value yields a resource.
        BottomToolbarFunction.NONE ->
            ServiceRegistry2.noneLabel

        BottomToolbarFunction.NEW_POST ->
            ServiceRegistry2.newPostLabel

        BottomToolbarFunction.CROSS_POST ->
            PostStrings.dbProviderC

        BottomToolbarFunction.HOME ->
            ServiceRegistry2.homeLabel

        BottomToolbarFunction.REPLY ->
            ReplyStrings.replyLabel

        BottomToolbarFunction.SEARCH ->
            ServiceRegistry2.searchLabel

        BottomToolbarFunction.RELOAD ->
            ServiceRegistry2.reloadLabel

        BottomToolbarFunction.SCROLL_TO_TOP ->
            ServiceRegistry2.scrollToTopLabel

        BottomToolbarFunction.SCROLL_TO_BOTTOM ->
            ServiceRegistry2.scrollToBottomLabel

        BottomToolbarFunction.LISTS ->
            PaneStrings.mastodonProvider

        BottomToolbarFunction.NOTIFICATION ->
            PaneStrings.chatRoomProvider

        BottomToolbarFunction.IMAGE_ONLY ->
            ImageStrings.imageOnlyLabel

        BottomToolbarFunction.TREND ->
            PaneStrings.avatarProvider

        BottomToolbarFunction.MESSAGE ->
            PaneStrings.schedulerProvider

        BottomToolbarFunction.JUMP_TO_TAB1 ->
            TabStrings.jumpToTab1Label

        BottomToolbarFunction.JUMP_TO_TAB2 ->
            TabStrings.jumpToTab2Label

        BottomToolbarFunction.JUMP_TO_TAB3 ->
            TabStrings.jumpToTab3Label

    }
