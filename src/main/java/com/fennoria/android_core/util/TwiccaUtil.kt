/*
 * Loads a plugin activity's icon, redraws it at the pixel size of the given IconSize, and logs the
 * label with the old and new dimensions.
 */
package com.fennoria.android_core.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.fennoria.domain.IconSize
import jp.quasatro.util.MyLog

@Suppress("unused")
object TwiccaUtil {
    // twicca プラグインのアイコンを指定サイズに縮小した Drawable を返す
    fun getTwiccaPluginIconDrawable(
        context: Context,
        pm: PackageManager,
        info: ResolveInfo,
        size: IconSize = IconSize.DEFAULT_DIP
    ): Drawable {
        val iconDrawable = info.loadIcon(pm)
        val scaledSize = size.toPixel(context)
        val sb = StringBuilder()
        // toScaledBitmap always returns a square bitmap of scaledSize, so a non-square icon is
        // drawn into square bounds. It restores the icon drawable's bounds afterward.
        val bmp0 = TPImageUtil.toScaledBitmap(iconDrawable, scaledSize)
        sb.append("icon drawable for [")
            .append(info.loadLabel(pm))
            .append("], resize from [")
            .append(iconDrawable.intrinsicWidth).append("x")
            .append(iconDrawable.intrinsicHeight)
            .append("] to [").append(bmp0.width).append("x")
            .append(bmp0.height)
            .append("], prior[").append(scaledSize).append("x")
            .append(scaledSize).append("]")
        MyLog.dd(sb.toString())
        // Passing the context's Resources lets the BitmapDrawable take its target density from the
        // display.
        return BitmapDrawable(context.resources, bmp0)
    }
}
