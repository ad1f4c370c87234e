/*
 * Reads display information through whichever API each Android version supports. getMetrics relies
 * on getDisplay below API 31. getApplicationAreaSize computes the screen area left after system
 * bars, from window insets on API 30 and later, or from platform dimension resources on older
 * versions.
 */
package jp.quasatro.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowInsets
import android.view.WindowManager

object DisplayUtil {
    fun getDisplay(context: Context): Display {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later the non-null assertion throws if the context has no associated
            // display.
            context.display!!  // Api 30
        } else {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay
        }
    }

    /**
     * API レベルごとに取得方法を切り替えて DisplayMetrics を返す
     */
    @Suppress("deprecation")
    fun getMetrics(context: Context): DisplayMetrics {
        // API 31 and later read the resources' metrics. API 30 uses getRealMetrics, which includes
        // system decoration areas, and older levels use getMetrics.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.resources.displayMetrics
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val d = getDisplay(context)
                val metrics = DisplayMetrics()
                d.getRealMetrics(metrics)
                metrics
            } else {
                val d = getDisplay(context)
                val metrics = DisplayMetrics()
                d.getMetrics(metrics)
                metrics
            }
        }
    }

    /**
     * アプリ領域（ステータスバー・ナビゲーションバーを除く）のサイズを返す
     */
    fun getApplicationAreaSize(context: Context): Point {
        val pt = Point()
        // getInsetsIgnoringVisibility subtracts the system bars even while they are hidden; for
        // example, 1080x2400 metrics with a 100 px top inset and a 120 px bottom inset give
        // 1080x2180.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // システムバーのインセットを差し引いてアプリ領域のサイズを求める
            val windowService = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val metrics = windowService.currentWindowMetrics
            val windowInsets =
                metrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars()
                )

            val resources = context.resources
            val dm = resources.displayMetrics
            with(pt) {
                x = dm.widthPixels - windowInsets.left - windowInsets.right
                y = dm.heightPixels - windowInsets.top - windowInsets.bottom
            }
        } else {
            @Suppress("deprecation")
            val metrics = getMetrics(context)
            val widthPixels = metrics.widthPixels
            val heightPixels = metrics.heightPixels

            val resources = context.resources
            val orientation = resources.configuration.orientation
            // getIdentifier returns 0 when the name is not found, and getDimensionPixelSize then
            // throws Resources.NotFoundException.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeight = resources.getDimensionPixelSize(resourceId)

            // Landscape treats the navigation bar as a side bar, so its width comes off x; for
            // example, 2400x1080 with a 63 px status bar and a 126 px bar width gives 2274x1017.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val resId = resources.getIdentifier("navigation_bar_width", "dimen", "android")
                val navigationBarWidth = resources.getDimensionPixelSize(resId)
                pt.x = widthPixels - navigationBarWidth
                pt.y = heightPixels - statusBarHeight
            } else {
                val resId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationBarHeight = resources.getDimensionPixelSize(resId)
                pt.x = widthPixels
                pt.y = heightPixels - statusBarHeight - navigationBarHeight
            }
        }

        return pt
    }
}
