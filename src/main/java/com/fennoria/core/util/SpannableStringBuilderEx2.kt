/*
 * Adds a colored icon-font drawable, sized and padded, to a SpannableRange as an emoji image span.
 */
package com.fennoria.core.util

import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.core.ui.adapter.CoreRendererDelegate
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.icon_api.toDrawable
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.SpannableRange
import jp.quasatro.util.TkUtil

fun SpannableRange.iconicFontDrawableIcon(
    context: Context,
    iconResId: Icon,
    iconColorResId: TPColor,
    iconSize: Float,
    emojiHelper: EmojiHelper,
    imageSpanVerticalAlignment: Float =
        TPConfig.fontSizeList.value.toFloat().div(100).times(0.17f).minus(0.14f),
): SpannableRange {
    val icon = IconWithColor(iconResId, iconColorResId).toDrawable(context)
    // アイコンとタイトルのあいだを少し増やす
    val iconPadding = TkUtil.spToPixel(context, 2f).toInt()
    icon.setIconPadding(iconPadding)
    CoreRendererDelegate.setDrawableIconSize(context, icon, iconSize)

    // imageSpanVerticalAlignment defaults on each call from the font size setting. A setting of
    // 100 gives 0.17 - 0.14 = 0.03, and 200 gives 0.34 - 0.14 = 0.20.
    val span = emojiHelper.createEmojiImageSpan(icon, imageSpanVerticalAlignment)

    // This calls SpannableRange's own apply with the span and returns its result.
    return apply(span)
}
