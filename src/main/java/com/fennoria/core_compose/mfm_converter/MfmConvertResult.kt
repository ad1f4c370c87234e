package com.fennoria.core_compose.mfm_converter

import androidx.compose.ui.text.AnnotatedString

/**
 * parse結果
 *  MFM構文をAnnotatedStringに変換した結果
 */
data class MfmConvertResult(
    val annotatedString: AnnotatedString,
    val maxFontScale: Float,
    val hasCustomEmoji: Boolean,
)
