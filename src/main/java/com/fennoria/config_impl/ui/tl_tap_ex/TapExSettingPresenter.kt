/*
 * Lets the user pick which action each tap-extension gesture triggers. It builds a fixed, ordered
 * list of choices, each pairing a TapExAction with label resources for every edition family and an
 * icon. The presenter reads the action stored under a preference key to produce display text. It
 * also shows an icon dialog listing the actions available in the current edition; on a pick it
 * writes that action's rawValue back under the same key and runs the caller's callback.
 * PrefUtil2.current is the shared store for both reads and writes, and the edition comes from the
 * hosting activity.
 */
package com.fennoria.config_impl.ui.tl_tap_ex

import android.app.Activity
import androidx.annotation.StringRes
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.twitterOrXDrawable
import com.fennoria.android_core.util.SSUtil
import com.fennoria.android_core.util.addLikeIcon
import com.fennoria.android_core.util.favOrLike
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ui.ConfigActivity
import com.fennoria.core.util.FavLikeSelector
import com.fennoria.domain.Edition
import com.fennoria.domain.IconSize
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TapExAction
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.TapExUtil

/**
 * The activity must be a ConfigActivity, because the edition is read by casting it; any other
 * Activity fails on the first use of edition or tapExItems.
 */
class TapExSettingPresenter(private val activity: Activity) {

    /**
     * Resolved lazily on first use; building tapExItems also triggers it, because several entries
     * choose icons by edition.
     */
    private val edition: Edition by lazy {
        (activity as ConfigActivity).edition
    }
    /**
     * Array order is the dialog order, with None always first. It is lazy because some entries
     * depend on edition, which needs the activity cast. Entries built with a null IconWithColor
     * carry a drawable resource instead, and the dialog uses that resource to build their icon.
     */
    private val tapExItems by lazy {
        arrayOf(
            TapExItem.None,
            TapExItem(
                textIdForついぺん = R.string.menu_reply,
                textIdForぞーぺん = R.string.menu_reply,
                textIdForBluePane = R.string.menu_reply,
                textIdForたいぺん = R.string.menu_reply,
                TapExAction.REPLY, TPIcons.reply
            ),
            TapExItem(
                textIdForついぺん = R.string.menu_retweet_boost_renote_repost,
                textIdForぞーぺん = R.string.menu_boost_renote_repost,
                textIdForBluePane = R.string.menu_repost,
                textIdForたいぺん = R.string.menu_retaiitsu,
                TapExAction.RETWEET, TPIcons.retweet
            ),
            TapExItem(
                textIdForついぺん = SSUtil.chooseForX(R.string.menu_quote_tweet, R.string.menu_quote),
                textIdForぞーぺん = R.string.menu_quote,
                textIdForBluePane = R.string.menu_quote,
                textIdForたいぺん = R.string.menu_quote,
                TapExAction.UNOFFICIAL_RT, if (edition.hasTwitterSupport) TPIcons.retweet else TPIcons.quote
            ),
            TapExItem(
                textIdForついぺん = FavLikeSelector.favOrLike(R.string.menu_create_favorite_favorite_tw),
                textIdForぞーぺん = R.string.menu_create_favorite_favorite_tw,
                textIdForBluePane = R.string.menu_create_favorite_like,
                textIdForたいぺん = R.string.menu_create_favorite_favorite_tw,
                TapExAction.CREATE_FAVORITE, if (edition.hasTwitterSupport) FavLikeSelector.addLikeIcon else TPIcons.addFavorite
            ),
            TapExItem(
                R.string.menu_emoji_reaction,
                R.string.menu_emoji_reaction,
                R.string.menu_emoji_reaction,
                R.string.menu_emoji_reaction,
                TapExAction.ADD_EMOJI_REACTION, null, TPIcons.emojiReactionDrawableRes
            ),
            TapExItem(
                R.string.menu_add_bookmark_or_clip,
                R.string.menu_add_bookmark_or_clip,
                R.string.menu_add_bookmark,
                R.string.menu_add_bookmark_or_clip,
                TapExAction.ADD_BOOKMARK, TPIcons.addBookmark
            ),
            TapExItem(
                R.string.menu_show_profile,
                R.string.menu_show_profile,
                R.string.menu_show_profile,
                R.string.menu_show_profile,
                TapExAction.SHOW_PROFILE, TPIcons.profile
            ),
            TapExItem(
                R.string.menu_show_timeline,
                R.string.menu_show_timeline,
                R.string.menu_show_timeline,
                R.string.menu_show_timeline,
                TapExAction.SHOW_TIMELINE, TPIcons.homeTab
            ),
            TapExItem(
                R.string.menu_set_color_label_short,
                R.string.menu_set_color_label_short,
                R.string.menu_set_color_label_short,
                R.string.menu_set_color_label_short,
                TapExAction.SET_COLOR_LABEL, TPIcons.setColorLabel
            ),
            TapExItem(
                textIdForついぺん = SSUtil.chooseForX(R.string.menu_share_post_tw, R.string.menu_share_post_bluesky),
                textIdForぞーぺん = R.string.menu_share_post_bluesky,
                textIdForBluePane = R.string.menu_share_post_bluesky,
                textIdForたいぺん = R.string.menu_share_post_bluesky,
                TapExAction.SHARE_TWEET, TPIcons.shareWithOtherApps
            ),
            TapExItem(
                R.string.menu_show_conversation,
                R.string.menu_show_conversation,
                R.string.menu_show_conversation,
                R.string.menu_show_conversation,
                TapExAction.SHOW_CONVERSATION, TPIcons.conversation
            ),
            TapExItem(
                textIdForついぺん = SSUtil.chooseForX(R.string.menu_search_around_posts_tw, R.string.menu_search_around_posts_bluesky),
                textIdForぞーぺん = R.string.menu_search_around_posts_bluesky,
                textIdForBluePane = R.string.menu_search_around_posts_bluesky,
                textIdForたいぺん = R.string.menu_search_around_posts_bluesky,
                TapExAction.SEARCH_AROUND_TWEETS, TPIcons.searchAroundTweets
            ),
            TapExItem(
                textIdForついぺん = R.string.menu_open_with_official_app,
                textIdForぞーぺん = R.string.menu_open_with_official_app,
                textIdForBluePane = R.string.menu_open_with_official_app,
                textIdForたいぺん = R.string.menu_open_with_official_app,
                TapExAction.OPEN_OFFICIAL_APP, null, when (edition) {
                    // This when is an expression with no else branch, so it must name every
                    // Edition; adding an edition means adding a branch here.
                    Edition.FullFree, Edition.FullPremium, Edition.ついぺんリサーチ -> TPIcons.twitterOrXDrawable
                    Edition.ぞーぺんCMP, Edition.ぞーぺんAndroid -> com.fennoria.android_core.R.drawable.bluesky_logomark
                    Edition.BluePane -> com.fennoria.android_core.R.drawable.bluesky_logomark
                    Edition.たいぺん -> com.fennoria.android_core.R.drawable.taittsuu_icon
                }
            ),
            TapExItem(
                R.string.browser_open_browser_button,
                R.string.browser_open_browser_button,
                R.string.browser_open_browser_button,
                R.string.browser_open_browser_button,
                TapExAction.OPEN_BROWSER, TPIcons.shareWithBrowser
            ),
            TapExItem(
                R.string.browser_url_confirm_copy,
                R.string.browser_url_confirm_copy,
                R.string.browser_url_confirm_copy,
                R.string.browser_url_confirm_copy,
                TapExAction.COPY, TPIcons.copy
            ),
            TapExItem(
                R.string.menu_translate,
                R.string.menu_translate,
                R.string.menu_translate,
                R.string.menu_translate,
                TapExAction.TRANSLATE, null, com.fennoria.ui_core.R.drawable.ic_g_translate_4285f4_36dp
            ),
        )
    }

    /**
     * Only the four tap-ex keys have titles; any other key gets an empty string.
     */
    private fun getTapExTitleByPrefKey(prefKey: String): String {
        when (prefKey) {
            "TapExActionRight" -> return activity.getString(R.string.config_tap_ex_action_right)
            "TapExActionLeft" -> return activity.getString(R.string.config_tap_ex_action_left)
            "TapExActionLeftLong" -> return activity.getString(R.string.config_tap_ex_action_left_long)
            "TapExActionRightLong" -> return activity.getString(R.string.config_tap_ex_action_right_long)
        }
        return ""
    }

    /**
     * Only the action's rawValue integer is stored, and TapExAction.fromInt turns it back into an
     * action when read.
     */
    private fun saveAction(prefKey: String, action: TapExAction) {
        PrefUtil2.current.edit { putInt(prefKey, action.rawValue) }
    }

    /**
     * With nothing stored, the raw value of NONE is read. If no entry matches the decoded action,
     * the None entry's label is used. Unlike the dialog, this does not check
     * TapExUtil.isAvailable, so a stored action is named even if the current edition would not
     * list it.
     */
    fun getTapExFunctionName(prefKey: String): String {
        val pref = PrefUtil2.current
        val action = TapExAction.fromInt(
            pref.getInt(prefKey, TapExAction.NONE.rawValue)
        )
        val item = tapExItems.firstOrNull { it.action == action } ?: TapExItem.None
        // The argument order matters: the ついぺん label fills the first three slots, followed by
        // ぞーぺん, たいぺん and BluePane, with the edition last.
        return activity.getString(
            SSUtil.chooseStringResForEdition(
                item.textIdForついぺん,
                item.textIdForついぺん,
                item.textIdForついぺん,
                item.textIdForぞーぺん,
                item.textIdForたいぺん,
                item.textIdForBluePane,
                edition
            )
        )
    }

    /**
     * Returns two lines, for example "(<right-tap title>)\n<action name>". An unknown key yields
     * "()" on the first line.
     */
    fun getTapExPreviewText(prefKey: String): String {
        return "(${getTapExTitleByPrefKey(prefKey)})\n" + getTapExFunctionName(prefKey)
    }

    /**
     * Uses the same four keys as getTapExTitleByPrefKey, and returns an empty string for anything
     * else.
     */
    fun getTapExSummaryByPrefKey(prefKey: String): String {
        when (prefKey) {
            "TapExActionRight" -> return activity.getString(R.string.config_tap_ex_action_right_summary)
            "TapExActionLeft" -> return activity.getString(R.string.config_tap_ex_action_left_summary)
            "TapExActionLeftLong" -> return activity.getString(R.string.config_tap_ex_action_left_long_summary)
            "TapExActionRightLong" -> return activity.getString(R.string.config_tap_ex_action_right_long_summary)
        }
        return ""
    }

    /**
     * Builds and shows the dialog right away. setTapExSummary runs only after a row is chosen, and
     * never on cancel.
     */
    fun showTapExDialog(prefKey: String, setTapExSummary: () -> Unit) {
        // 設定してあるTEF情報
        val title = getTapExTitleByPrefKey(prefKey)
        val pref = PrefUtil2.current
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(title)
        // The stored action is read once, before the loop, and used only to mark the matching row.
        val current = TapExAction.fromInt(
            pref.getInt(prefKey, TapExAction.NONE.rawValue)
        )
        for (item in tapExItems) {
            val action = item.action
            // Actions the current edition does not support are left out. If the stored action is
            // one of them, no row is marked as selected.
            if (!TapExUtil.isAvailable(action, edition)) {
                continue
            }
            val text = activity.getString(
                SSUtil.chooseStringResForEdition(
                    item.textIdForついぺん,
                    item.textIdForついぺん,
                    item.textIdForついぺん,
                    item.textIdForぞーぺん,
                    item.textIdForたいぺん,
                    item.textIdForBluePane,
                    edition
                )
            )
            // IconWithColor takes priority. Otherwise the item's drawableResId is loaded at the
            // default icon size.
            val icon = if (item.iconWithColor != null) {
                MenuIcon(item.iconWithColor)
            } else {
                MenuIcon(item.drawableResId, IconSize.DEFAULT_DIP, activity.resources)
            }
            // Matching is by action, so at most one row is marked, because each action appears in
            // only one entry.
            val iconItemSelected = (current == action)
            // The action is captured per iteration. The preference is saved before the callback
            // runs, so a callback that rereads the preference, for example through
            // getTapExFunctionName, sees the new choice.
            builder.addTapExItem(text, iconItemSelected, icon) {
                saveAction(prefKey, action)
                setTapExSummary()
            }
        }
        // Cancel only closes the dialog; the preference is left unchanged.
        builder.setNegativeButton(R.string.common_cancel)
        builder.show()
    }

    /**
     * Holds one label resource per edition family, the action, and an icon given either as an
     * IconWithColor or as a drawable resource. drawableResId defaults to -1, and the dialog reads
     * it only when iconWithColor is null.
     */
    data class TapExItem(
        @StringRes val textIdForついぺん: Int,
        @StringRes val textIdForぞーぺん: Int,
        @StringRes val textIdForBluePane: Int,
        @StringRes val textIdForたいぺん: Int,
        val action: TapExAction,
        val iconWithColor: IconWithColor?,
        val drawableResId: Int = -1,
    ) {
        companion object {
            /**
             * The "no action" entry for TapExAction.NONE. It heads the list and serves as the
             * fallback when a stored action has no entry.
             */
            val None = TapExItem(
                R.string.menu_no_tap_ex_action,
                R.string.menu_no_tap_ex_action,
                R.string.menu_no_tap_ex_action,
                R.string.menu_no_tap_ex_action,
                TapExAction.NONE, TPIcons.review
            )
        }
    }
}

/**
 * Adds one clickable row to the dialog. The selected row gets the item_selected text appended to
 * its label and an orange left color label, and code runs when the row is chosen.
 */
@Suppress("LongParameterList")
private fun IconAlertDialogBuilder.addTapExItem(
    text: String,
    iconItemSelected: Boolean,
    icon: MenuIcon,
    code: () -> Unit
) {
    // Looked up on every call, even when the row is not selected and the text goes unused.
    val selectedText = context.getString(R.string.item_selected)
    addMenu(
        icon,
        text + (if (iconItemSelected) selectedText else ""),
        code
    ).apply {
        if (iconItemSelected) {
            setLeftColorLabel(TPColor.COLOR_ORANGE)
        }
    }
}
