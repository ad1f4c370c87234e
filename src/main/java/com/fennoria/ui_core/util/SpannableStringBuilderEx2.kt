/*
 * Builds a colored icon-font drawable, pads and sizes it, and wraps it in an emoji image span. The
 * span is then applied to the receiving SpannableRange, and the result is returned so calls can be
 * chained.
 */
package com.fennoria.ui_core.util

import android.content.Context
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.TPColor
import com.fennoria.emoji_api.EmojiHelper
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.SpannableRange
import com.fennoria.ui_core.ui.adapter.CoreRendererDelegate
import com.atermenji.android.iconicdroid.icon.Icon
import jp.quasatro.util.TkUtil

fun SpannableRange.iconicFontDrawableIcon(
    context: Context,
    icon: Icon,
    color: TPColor,
    size: Float,
    emojiHelper: EmojiHelper,
    spanSize: Float = (TPConfig2.fontSize.value / 100f) * 0.17f - 0.14f,
): SpannableRange {
    val wrapDrawableIcon = IconWithColor(icon, color).toDrawable(context).also {
        // 2sp is converted to pixels and truncated to an int.
        it.setIconPadding(TkUtil.spToPixel(context, 2f).toInt())
        CoreRendererDelegate.setDrawableIconSize(context, it, size)
    }
    return apply(emojiHelper.createEmojiImageSpan(wrapDrawableIcon, spanSize))
}
