/*
 * Picks icons, icon colours and string resource IDs depending on whether a FavLikeSelector uses
 * favorite or like wording. useFavorite selects a star over a heart, in filled or empty form. The
 * icon helpers pair that shape with a colour from getLikeIconColor, except the timeline non-like
 * icon. favOrLike maps favorite-form string IDs to their like-form counterparts.
 */
package com.fennoria.android_core.util

import com.fennoria.core.util.FavLikeSelector
import com.fennoria.domain.FuncColor
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.FontAwesomeIcon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

/**
 * Public counterpart of the private empty-icon helper below. Both switch on useFavorite alone.
 */
fun getLikeIcon(selector: FavLikeSelector): Icon {
    return if (selector.useFavorite) {
        EntypoIcon.STAR
    } else {
        FontAwesomeIcon.HEART
    }
}

private fun FavLikeSelector.emptyLikeIcon(): Icon {
    return if (useFavorite) {
        EntypoIcon.STAR_EMPTY
    } else {
        FontAwesomeIcon.HEART_EMPTY
    }
}

/**
 * The colour is based on the theme's date text colour, whereas the action icons below use fixed
 * FuncColor values.
 */
fun FavLikeSelector.getTimelineLikedIcon(theme: Theme): IconWithColor {
    return IconWithColor(getLikeIcon(this), getLikeIconColor(theme.dateTextColor))
}

fun FavLikeSelector.getAddLikeIcon(): IconWithColor {
    return IconWithColor(getLikeIcon(this), getLikeIconColor(FuncColor.action))
}

/**
 * The empty shape combined with the delete-action colour marks the undo operation.
 */
fun FavLikeSelector.getRemoveLikeIcon(): IconWithColor {
    return IconWithColor(emptyLikeIcon(), getLikeIconColor(FuncColor.deleteAction))
}

fun FavLikeSelector.getViewLikeIcon(): IconWithColor {
    return IconWithColor(getLikeIcon(this), getLikeIconColor(FuncColor.view))
}

/**
 * リソースIDを fav⇔like 文言変換
 *
 * mst/tw による分岐が必要なリソースIDをそのまま渡すとここで分岐してくれる。
 */
@Suppress("ComplexMethod")
fun FavLikeSelector.favOrLike(resourceId: Int): Int {
    // In favorite mode most IDs pass through unchanged, and unknown IDs are returned as is. Two
    // IDs are instead handed to SSUtil.chooseForX together with a _mst variant.
    return if (useFavorite) {
        when (resourceId) {
            R.string.pane_name_favorite_favorite -> resourceId
            R.string.favorite_confirm_message_favorite_tw -> {
                SSUtil.chooseForX(resourceId, R.string.favorite_confirm_message_favorite_mst)
            }
            R.string.created_favorite_message_favorite -> resourceId
            R.string.remove_favorite_confirm_message_favorite_tw -> resourceId
            R.string.destroyed_favorite_message_favorite -> resourceId
            R.string.menu_create_favorite_favorite_tw -> resourceId
            R.string.menu_remove_favorite_favorite_tw -> resourceId
            R.string.menu_show_favorite_users_favorite -> resourceId
            R.string.menu_user_show_favorite_favorite -> resourceId
            R.string.cannot_favorite_duplicate_status_favorite -> {
                SSUtil.chooseForX(
                    resourceId, R.string.cannot_favorite_duplicate_status_favorite_mst
                )
            }
            else -> resourceId
        }
    } else {
        // In like mode each listed favorite-form ID maps to a like-form ID. For example,
        // pane_name_favorite_favorite becomes pane_name_favorite_like.
        when (resourceId) {
            R.string.pane_name_favorite_favorite -> R.string.pane_name_favorite_like
            // chooseForX decides between the generic like wording and its _bluesky variant.
            R.string.favorite_confirm_message_favorite_tw -> {
                SSUtil.chooseForX(
                    R.string.favorite_confirm_message_like, R.string.favorite_confirm_message_like_bluesky
                )
            }
            R.string.created_favorite_message_favorite -> R.string.created_favorite_message_like
            R.string.remove_favorite_confirm_message_favorite_tw -> R.string.remove_favorite_confirm_message_like
            R.string.destroyed_favorite_message_favorite -> R.string.destroyed_favorite_message_like
            R.string.menu_create_favorite_favorite_tw -> R.string.menu_create_favorite_like
            R.string.menu_remove_favorite_favorite_tw -> R.string.menu_remove_favorite_like
            R.string.menu_show_favorite_users_favorite -> R.string.menu_show_favorite_users_like
            R.string.menu_user_show_favorite_favorite -> R.string.menu_user_show_favorite_like
            // Here the choice is between two like variants rather than between the favorite and
            // like forms.
            R.string.cannot_favorite_duplicate_status_favorite -> {
                SSUtil.chooseForX(
                    R.string.cannot_favorite_duplicate_status_like, R.string.cannot_favorite_duplicate_status_like_post
                )
            }
            else -> {
                // Unlike favorite mode, an unlisted ID is rejected, so callers in like mode may
                // pass only the favorite-form IDs listed above.
                throw IllegalArgumentException("invalid resource id[" + resourceId + "]")
            }
        }
    }
}

/**
 * Always uses the empty shape. The colour comes straight from the theme or from TPColor, bypassing
 * getLikeIconColor: the date text colour in favorite mode, or COLOR_HEART_OFF for hearts.
 */
fun FavLikeSelector.getTimelineNonLikeIcon(theme: Theme): IconWithColor {
    return IconWithColor(
        emptyLikeIcon(),
        if (useFavorite) theme.dateTextColor else TPColor.COLOR_HEART_OFF
    )
}
