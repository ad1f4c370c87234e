/*
 * Applies the toolbar mappings to Android views. It sets content descriptions and icon drawables
 * on buttons, toggles the visibility of the REPLY buttons listed in BottomToolbarConfig, and fills
 * and sizes a secondary icon. The object holds no state; it reads the configured buttons and the
 * toolbar height from BottomToolbarConfig on each call.
 */
package com.fennoria.config_api

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.fennoria.domain.TPIcons
import com.fennoria.shared_core.BottomToolbarConfig
import com.fennoria.domain.BottomToolbarButton
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.getNewIconId
import com.fennoria.icon_api.toDrawable
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil

object BottomToolbarUtil {
    fun setButtonDescription(context: Context, function: BottomToolbarFunction, button: ImageButton) {
        button.contentDescription = context.getString(function.getDescriptionResId())
    }

    fun setButtonImage(context: Context, function: BottomToolbarFunction, imageView: ImageView, colorSet: TPColor) {
        // The !! throws if getIcon returns null, so each function passed here needs a non-null
        // icon.
        val iconColor = IconWithColor(
            function.getIcon()!!,
            colorSet,
        )
        imageView.setImageDrawable(iconColor.toDrawable(context))
    }

    fun setReplyNewButtonVisibility(activity: Activity, visibility: Int) {
        MyLog.dd("visibility:$visibility")

        fun getButtons(): List<BottomToolbarButton> {
            // Picks every configured button whose function is REPLY; when there are none, the loop
            // does nothing.
            return BottomToolbarConfig.buttons.filter { it.function == BottomToolbarFunction.REPLY }
        }

        for (bt in getButtons()) {
            val buttonId = bt.getNewIconId()
            // Views are looked up by getNewIconId. A button whose id is not in the activity is
            // skipped by the safe call.
            activity.findViewById<View?>(buttonId)?.visibility = visibility
        }
    }

    fun setSubIcon(context: Context, imageView: ImageView, icon: Drawable?) {
        if (icon != null) {
            imageView.setImageDrawable(icon)
        } else {
            // プラグイン未導入時
            imageView.setImageDrawable(
                IconWithColor(
                    TPIcons.invalidPlugin.icon,
                    TPColor.DEFAULT_TAB_ICON_COLOR,
                ).toDrawable(context)
            )
        }
    }

    fun setSubIconSize(context: Context, imageView: ImageView) {
        val subIconLayoutParams = imageView.layoutParams as ViewGroup.LayoutParams
        // The sub-icon is 40% of the toolbar height in dip: a height of 48 gives 19.2 dip, which
        // is converted to pixels and truncated by toInt.
        val subIconSize = TkUtil.dipToPixel(context, BottomToolbarConfig.height * 0.4f).toInt()
        subIconLayoutParams.width = subIconSize
        subIconLayoutParams.height = subIconSize
        imageView.layoutParams = subIconLayoutParams
    }
}
