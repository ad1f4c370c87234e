/*
 * Chooses between a favorite presentation (star icons) and a like presentation (heart icons) from
 * one shared flag, useFavorite, which load sets from the UseFavorite preference. Every icon, color
 * and wording method here branches on that flag at call time, so callers see a new mode as soon as
 * load runs again. Until load is called, like mode is used. favOrLike turns favorite-worded string
 * resources into their like-worded counterparts in like mode and passes them through in favorite
 * mode.
 */
package com.fennoria.core.util

import com.fennoria.common.config.PrefUtil2
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import org.jetbrains.compose.resources.StringResource
import resources.Res
import resources.*

object FavLikeSelector {
    // true: お気に入り(星アイコン)を利用する
    // false: いいね(ハートアイコン)を利用する
    var useFavorite = false

    fun load(util: PrefUtil2) {
        // A missing preference falls back to false, which selects the heart icons and the like
        // wording.
        useFavorite = util.getBoolean("UseFavorite", false)
    }

    fun getLikeIcon2(): TPIcons2 = if (useFavorite) {
        TPIcons2.Star
    } else {
        TPIcons2.TaiLiked
    }

    // In favorite mode the caller's defColor is returned unchanged; in like mode it is ignored and
    // the fixed heart color is used instead.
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

    fun getTimelineLikedIcon2(theme: Theme): TPIcons2 = getLikeIcon2()

    fun getTimelineNonLikeIcon2(theme: Theme): TPIcons2 = getRemoveLikeIcon2()

    // In favorite mode both the liked and the not-liked icon use the theme's date text color, so
    // only the icon shape differs; like mode uses COLOR_HEART here and COLOR_HEART_OFF for the
    // not-liked icon.
    fun getTimelineLikedIconColor(theme: Theme): TPColor = getLikeIconColor(theme.dateTextColor)

    fun getTimelineNonLikeIconColor(theme: Theme): TPColor = if (useFavorite) {
        theme.dateTextColor
    } else {
        TPColor.COLOR_HEART_OFF
    }

    // Both branches list the same eleven resource ids. For any other id, favorite mode returns the
    // id unchanged, but like mode logs it and returns null, so callers must handle null.
    fun favOrLike(
        staticMsgResourceId: StringResource
    ): StringResource? {
        val id = staticMsgResourceId

        if (useFavorite) {
            // お気に入り向け
            return when (id) {
                Res.string.favorite -> {
                    id
                }

                Res.string.favorited -> {
                    // The past-tense and count strings are passed with a ForX alternative to
                    // SSUtil2.chooseForX, and its result is returned as is.
                    SSUtil2.chooseForX(id, Res.string.favoritedForX)
                }

                Res.string.unfavorite -> {
                    id
                }

                Res.string.sendingFavorite -> {
                    id
                }

                Res.string.alreadyFavorited -> {
                    id
                }

                Res.string.favoritedNotification -> {
                    id
                }

                Res.string.favoriteMenu -> {
                    id
                }

                Res.string.addFavorite -> {
                    id
                }

                Res.string.removeFavorite -> {
                    id
                }

                Res.string.favoriteList -> {
                    id
                }

                Res.string.favoriteCount -> {
                    SSUtil2.chooseForX(id, Res.string.favoriteCountForX)
                }

                else -> {
                    id
                }
            }
        } else {
            // いいね向け
            return when (id) {
                Res.string.favorite -> {
                    Res.string.like
                }

                Res.string.favorited -> {
                    // Here both choices are like-worded: favorited becomes a choice between liked
                    // and likedForX.
                    SSUtil2.chooseForX(Res.string.liked, Res.string.likedForX)
                }

                Res.string.unfavorite -> {
                    Res.string.unlike
                }

                Res.string.sendingFavorite -> {
                    Res.string.sendingLike
                }

                Res.string.alreadyFavorited -> {
                    Res.string.alreadyLiked
                }

                Res.string.favoritedNotification -> {
                    Res.string.likedNotification
                }

                Res.string.favoriteMenu -> {
                    Res.string.likeMenu
                }

                Res.string.addFavorite -> {
                    Res.string.addLike
                }

                Res.string.removeFavorite -> {
                    Res.string.removeLike
                }

                Res.string.favoriteList -> {
                    Res.string.likeList
                }

                Res.string.favoriteCount -> {
                    SSUtil2.chooseForX(Res.string.likeCount, Res.string.likeCountForX)
                }

                else -> {
                    MyLog.ee("invalid resource id[$id]")
                    null
                }
            }
        }
    }
}
