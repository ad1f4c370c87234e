/*
 * Loads brand icons as drawables scaled to a requested size. Four loaders read a drawable
 * resource, turn it into a bitmap, resize it through TPImageUtil and fix its bounds. The Twitter
 * loader instead renders an icon from TPIcons.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.fennoria.domain.IconSize
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.toDrawableWithBounds
import com.fennoria.shared_core.R
import jp.quasatro.util.MyLog
import jp.quasatro.util.fixBounds

object DrawableUtil {
    /**
     * Returns null when the resource cannot be loaded or when resizing yields null. In the first
     * case the log line prints null for both sizes.
     */
    fun loadDrawable(resources: Resources, id: Int, size: Float): Drawable? {
        val drawable = ResourcesCompat.getDrawable(resources, id, null)

        MyLog.dd("drawable[${drawable?.intrinsicWidth}x${drawable?.intrinsicHeight}]")
        return drawable?.let {
            TPImageUtil.getResizedImage(resources, it.toBitmap(), IconSize(size), false)?.fixBounds()
        }
    }

    /**
     * The !! turns a null from loadDrawable into a NullPointerException, so this wrapper and the
     * ones below it need the resource to load.
     */
    fun loadMastodonDrawable(resources: Resources, size: Float): Drawable {
        return loadDrawable(resources, R.drawable.mastodon_logo, size)!!
    }

    fun loadMisskeyDrawable(resources: Resources, size: Float): Drawable {
        return loadDrawable(resources, R.drawable.misskey_icon, size)!!
    }

    /**
     * Takes a Context rather than Resources and truncates size to Int, so 23.7 becomes 23.
     */
    fun loadTwitterDrawable(context: Context, size: Float): Drawable {
        return TPIcons.twitter.toDrawableWithBounds(context, IconSize(size.toInt()))
    }

    fun loadBlueskyDrawable(resources: Resources, size: Float): Drawable {
        return loadDrawable(resources, R.drawable.bluesky_icon, size)!!
    }

    fun loadTaittsuuDrawable(resources: Resources, size: Float): Drawable {
        return loadDrawable(resources, R.drawable.taittsuu_icon, size)!!
    }
}
