package com.fennoria.emoji_api

import android.graphics.drawable.Drawable

/**
 * 縦方向センタリング対応版の ImageSpan
 */
class EmojiImageSpan(drawable: Drawable, source: String) : CenteredImageSpan(drawable, source)
