/*
 * Loads a resolved activity's icon and renders it into a square bitmap of the given IconSize in
 * pixels, defaulting to IconSize.DEFAULT_DIP. The label and the sizes are read only for the debug
 * log.
 */
package com.fennoria.shared_core.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.fennoria.domain.IconSize
import jp.quasatro.util.MyLog

object TwiccaUtil {
    fun getTwiccaPluginIconDrawable(
        context: Context,
        pm: PackageManager,
        ri: ResolveInfo,
        sizeDip: IconSize = IconSize.DEFAULT_DIP,
    ): Drawable {
        val icon = ri.loadIcon(pm)
        val sizePx = sizeDip.toPixel(context)
        // toScaledBitmap draws into sizePx x sizePx, so a non-square icon is stretched to a
        // square.
        val scaledBitmap = TPImageUtil.toScaledBitmap(icon, sizePx)
        val label = ri.loadLabel(pm)
        val width = icon.intrinsicWidth
        val height = icon.intrinsicHeight
        val scWidth = scaledBitmap.width
        val scHeight = scaledBitmap.height
        MyLog.dd("icon drawable for [$label], resize from [${width}x$height] to [${scWidth}x$scHeight], prior[${sizePx}x$sizePx]")
        return BitmapDrawable(context.resources, scaledBitmap)
    }
}
