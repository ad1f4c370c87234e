/*
 * Loads drawable resources and resizes them to a square icon size through TPImageUtil. The four
 * service-icon helpers call the general loader with a fixed resource and assert that the result is
 * non-null.
 */
package com.fennoria.android_core.util

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.fennoria.android_core.R
import com.fennoria.domain.IconSize
import jp.quasatro.util.MyLog
import jp.quasatro.util.fixBounds

object DrawableUtil {
    /**
     * The !! turns a failed load or resize into a NullPointerException instead of returning null.
     */
    fun loadTaittsuuDrawable(resources: Resources, size: Float) =
        loadDrawable(resources, R.drawable.taittsuu_icon, size)!!

    fun loadMisskeyDrawable(resources: Resources, size: Float) =
        loadDrawable(resources, R.drawable.misskey_icon, size)!!

    fun loadMastodonDrawable(resources: Resources, size: Float) =
        loadDrawable(resources, R.drawable.mastodon_logo, size)!!

    fun loadBlueskyDrawable(resources: Resources, size: Float) =
        loadDrawable(resources, R.drawable.bluesky_logomark, size)!!

    fun loadDrawable(resources: Resources, id: Int, size: Float): Drawable? {
        val tv = resources.getDrawable(id, null)
        val width = tv?.intrinsicWidth
        val height = tv?.intrinsicHeight
        // Logs the intrinsic size before resizing. Both values print as null if no drawable was
        // returned.
        MyLog.dd("drawable[" + width + "x" + height + "]")
        // A null drawable yields null. Otherwise the drawable is rasterised, resized to
        // IconSize(size), and fixBounds is applied to the non-null result.
        return tv?.let {
            TPImageUtil.getResizedImage(
                resources, tv.toBitmap(), IconSize(size), false
            )?.fixBounds()
        }
    }
}
