package com.fennoria.core.util

import androidx.fragment.app.b_2
import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import resources.StringResourceKey
import strings.FavOrLikeStrings
import strings.FavoriteActionStrings
import strings.FavoriteCountStrings
import strings.FavoriteDuplicateStrings
import strings.FavoriteListStrings
import strings.FavoriteMenuStrings
import strings.FavoriteNotificationStrings
import strings.FavoritedStrings
import strings.SendingFavoriteStrings
import strings.UnfavoriteStrings

/**
 * Holds one app-wide flag that every getter reads, so load() must run before icons or strings are
 * picked; until then like mode applies.
 */
object FavLikeSelector {
    // true: お気に入り(星アイコン)を利用する
    // false: いいね(ハートアイコン)を利用する
    var useFavorite = false

    fun load(util: PrefUtil2) {
        // A missing "UseFavorite" preference means like mode with heart icons.
        useFavorite = util.getBoolean("UseFavorite", false)
    }

    fun getLikeIcon2(): TPIcons2 = if (useFavorite) {
        TPIcons2.Star
    } else {
        TPIcons2.TaiLiked
    }

    /**
     * In favorite mode the caller's color is kept; in like mode defColor is ignored and the heart
     * color is always used.
     */
    fun getLikeIconColor(defColor: TPColor): TPColor = if (useFavorite) {
        defColor
    } else {
        TPColor.COLOR_HEART
    }

    private fun getRemoveLikeIcon2(): TPIcons2 = if (useFavorite) {
        TPIcons2.StarEmpty
    } else {
        TPIcons2.TaiNotLiked
    }

    /**
     * The theme does not affect the icon; only useFavorite decides.
     */
    fun getTimelineLikedIcon2(theme: Theme): TPIcons2 = getLikeIcon2()

    fun getTimelineNonLikeIcon2(theme: Theme): TPIcons2 = getRemoveLikeIcon2()

    fun getTimelineLikedIconColor(theme: Theme): TPColor = getLikeIconColor(theme.dateTextColor)

    /**
     * The "off" heart has its own color; the empty star reuses the theme's date text color.
     */
    fun getTimelineNonLikeIconColor(theme: Theme): TPColor = if (useFavorite) {
        theme.dateTextColor
    } else {
        TPColor.COLOR_HEART_OFF
    }

    /**
     * Maps a favorite-worded key to the key for the current mode. Any new favorite key must be
     * added to both branches, or like mode returns null for it.
     */
    fun favOrLike(
        staticMsgResourceId: StringResourceKey
    ): StringResourceKey? {
        val id = staticMsgResourceId

        if (useFavorite) {
            // お気に入り向け
            return when (id) {
                FavOrLikeStrings.favorite -> {
                    id
                }

                FavoritedStrings.favorited -> {
                    // The result comes from SSUtil2.chooseForX, so it need not equal id.
                    SSUtil2.chooseForX(id, FavoritedStrings.favoritedForX)
                }

                UnfavoriteStrings.unfavorite -> {
                    id
                }

                SendingFavoriteStrings.sendingFavorite -> {
                    id
                }

                FavoriteDuplicateStrings.alreadyFavorited -> {
                    id
                }

                FavoriteNotificationStrings.favoritedNotification -> {
                    id
                }

                FavoriteMenuStrings.favoriteMenu -> {
                    id
                }

                FavoriteActionStrings.addFavorite -> {
                    id
                }

                FavoriteActionStrings.removeFavorite -> {
                    id
                }

                FavoriteListStrings.favoriteList -> {
                    id
                }

                FavoriteCountStrings.favoriteCount -> {
                    SSUtil2.chooseForX(id, FavoriteCountStrings.favoriteCountForX)
                }

                else -> {
                    // In favorite mode unknown keys pass through unchanged and the result is never
                    // null.
                    id
                }
            }
        } else {
            // いいね向け
            return when (id) {
                FavOrLikeStrings.favorite -> {
                    FavOrLikeStrings.like
                }

                FavoritedStrings.favorited -> {
                    // Neither argument is the incoming id, so the favorite wording never leaks
                    // into like mode.
                    SSUtil2.chooseForX(FavoritedStrings.liked, FavoritedStrings.likedForX)
                }

                UnfavoriteStrings.unfavorite -> {
                    UnfavoriteStrings.unlike
                }

                SendingFavoriteStrings.sendingFavorite -> {
                    SendingFavoriteStrings.sendingLike
                }

                FavoriteDuplicateStrings.alreadyFavorited -> {
                    FavoriteDuplicateStrings.alreadyLiked
                }

                FavoriteNotificationStrings.favoritedNotification -> {
                    FavoriteNotificationStrings.likedNotification
                }

                FavoriteMenuStrings.favoriteMenu -> {
                    FavoriteMenuStrings.likeMenu
                }

                FavoriteActionStrings.addFavorite -> {
                    FavoriteActionStrings.addLike
                }

                FavoriteActionStrings.removeFavorite -> {
                    FavoriteActionStrings.removeLike
                }

                FavoriteListStrings.favoriteList -> {
                    FavoriteListStrings.likeList
                }

                FavoriteCountStrings.favoriteCount -> {
                    SSUtil2.chooseForX(FavoriteCountStrings.likeCount, FavoriteCountStrings.likeCountForX)
                }

                else -> {
                    // In like mode an unmatched key yields null, so callers must handle null.
                    b_2.a(id, "]", "invalid resource id[")
                    null
                }
            }
        }
    }
}
