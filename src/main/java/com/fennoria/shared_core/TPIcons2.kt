/*
 * Builds the icon pair for a local-only toggle from one rocket glyph in the default icon color.
 * The on icon differs only by a left-top to right-bottom slash, and the off icon passes no slash
 * style.
 */
package com.fennoria.shared_core

import android.content.Context
import android.graphics.drawable.Drawable
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.ui.SlashedIconicFontDrawable
import com.fennoria.shared_core.util.TPImageUtil
import com.atermenji.android.iconicdroid.icon.EntypoIcon

object TPIcons2 {

    fun localOnlyOffIcon(context: Context): Drawable {
        return TPImageUtil.createDrawable(context, EntypoIcon.ROCKET, TPColor.ICON_DEFAULT_COLOR, 0.7f, null)
    }

    fun localOnlyOnIcon(context: Context): Drawable {
        return TPImageUtil.createDrawable(context, EntypoIcon.ROCKET, TPColor.ICON_DEFAULT_COLOR, 0.7f, SlashedIconicFontDrawable.SlashStyle.LeftTopToRightBottom)
    }
}
