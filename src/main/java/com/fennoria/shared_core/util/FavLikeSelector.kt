/*
 * Chooses between star-style favorite and heart-style like wording and icons, based on one flag
 * read from preferences. load sets the flag. favOrLike maps favorite-form string ids to the text
 * to show, and the icon getters pair a star or heart icon with a color. In favorite mode the color
 * comes from the caller or the theme; in like mode it is a fixed heart color. Until load runs the
 * flag stays false, so like mode is used.
 */
package com.fennoria.shared_core.util

import com.atermenji.android.iconicdroid.icon.EntypoIcon
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import com.atermenji.android.iconicdroid.icon.Icon
import android.content.SharedPreferences
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R

object FavLikeSelector {

    /**
     * Shared by all callers. Only load sets it, and every getter below reads it.
     */
    private var useFavorite = false

    private fun getLikeIconColor(color : TPColor): TPColor {
        return if (useFavorite) {
            color
        } else {
            TPColor.COLOR_HEART
        }
    }

    /**
     * Takes one of the favorite-form string ids and returns the id to display. In favorite mode
     * most ids pass through unchanged. In like mode each listed id maps to its like counterpart.
     */
    fun favOrLike(id: Int): Int {
        return if (useFavorite) {
            when (id) {
                R.string.pane_name_favorite_favorite -> id
                // SSUtil.chooseForX picks between this id and the _mst variant.
                R.string.favorite_confirm_message_favorite_tw -> SSUtil.chooseForX(id, R.string.favorite_confirm_message_favorite_mst)
                R.string.created_favorite_message_favorite -> id
                R.string.remove_favorite_confirm_message_favorite_tw -> id
                R.string.destroyed_favorite_message_favorite -> id
                R.string.menu_create_favorite_favorite_tw -> id
                R.string.menu_remove_favorite_favorite_tw -> id
                R.string.menu_show_favorite_users_favorite -> id
                R.string.menu_user_show_favorite_favorite -> id
                R.string.cannot_favorite_duplicate_status_favorite -> SSUtil.chooseForX(id, R.string.cannot_favorite_duplicate_status_favorite_mst)
                else -> id
            }
        } else {
            // Unlike favorite mode, an id not listed here throws IllegalArgumentException. Callers
            // must therefore pass only these ten ids.
            when (id) {
                R.string.pane_name_favorite_favorite -> R.string.pane_name_favorite_like
                R.string.favorite_confirm_message_favorite_tw -> SSUtil.chooseForX(R.string.favorite_confirm_message_like, R.string.favorite_confirm_message_like_bluesky)
                R.string.created_favorite_message_favorite -> R.string.created_favorite_message_like
                R.string.remove_favorite_confirm_message_favorite_tw -> R.string.remove_favorite_confirm_message_like
                R.string.destroyed_favorite_message_favorite -> R.string.destroyed_favorite_message_like
                R.string.menu_create_favorite_favorite_tw -> R.string.menu_create_favorite_like
                R.string.menu_remove_favorite_favorite_tw -> R.string.menu_remove_favorite_like
                R.string.menu_show_favorite_users_favorite -> R.string.menu_show_favorite_users_like
                R.string.menu_user_show_favorite_favorite -> R.string.menu_user_show_favorite_like
                R.string.cannot_favorite_duplicate_status_favorite -> SSUtil.chooseForX(R.string.cannot_favorite_duplicate_status_like, R.string.cannot_favorite_duplicate_status_like_post)
                else -> throw IllegalArgumentException("invalid resource id[$id]")
            }
        }
    }

    /**
     * In favorite mode this gives a star in FuncColor.twitterAction. In like mode it gives a heart
     * in COLOR_HEART.
     */
    fun getAddLikeIcon(): IconWithColor {
        val icon = getLikeIcon()
        val color = getLikeIconColor(FuncColor.twitterAction)
        return IconWithColor(icon, color)
    }

    fun getLikeIcon(): Icon {
        return if (useFavorite) {
            EntypoIcon.STAR
        } else {
            FontAwesomeIcon.HEART
        }
    }

    fun getRemoveLikeIcon(): IconWithColor {
        val icon = getRemoveLikeSymbol()
        val color = getLikeIconColor(FuncColor.twitterActionDelete)
        return IconWithColor(icon, color)
    }

    /**
     * The filled icon takes the theme date color only in favorite mode.
     */
    fun getTimelineLikedIcon(theme: Theme): IconWithColor {
        val icon = getLikeIcon()
        val color = getLikeIconColor(theme.dateTextColor)
        return IconWithColor(icon, color)
    }

    /**
     * Like mode uses COLOR_HEART_OFF here instead of the COLOR_HEART that getLikeIconColor would
     * give, so an unliked post shows a dimmed empty heart.
     */
    fun getTimelineNonLikeIcon(theme: Theme): IconWithColor {
        val icon = getRemoveLikeSymbol()
        val color = if (useFavorite) {
            theme.dateTextColor
        } else {
            TPColor.COLOR_HEART_OFF
        }
        return IconWithColor(icon, color)
    }

    fun getViewLikeIcon(): IconWithColor {
        val icon = getLikeIcon()
        val color = getLikeIconColor(FuncColor.view)
        return IconWithColor(icon, color)
    }

    /**
     * Empty-outline variant of getLikeIcon, used for the remove and not-yet-liked states.
     */
    private fun getRemoveLikeSymbol(): Icon {
        return if (useFavorite) {
            EntypoIcon.STAR_EMPTY
        } else {
            FontAwesomeIcon.HEART_EMPTY
        }
    }

    /**
     * A missing key reads as false, which means like mode. The flag is cached, so this must be
     * called again after the preference changes.
     */
    fun load(pref: SharedPreferences) {
        useFavorite = pref.getBoolean("UseFavorite", false)
    }
}
