package com.fennoria.timeline_renderer_api

/**
 * Misskey MFM テキスト → Spanned 変換 interface.
 */
interface MfmToSpannedConverter {
    /**
     * mfm 文字列を UI text に変換する.
     */
    fun convertMfmToSpanned(
        mfm: String,
        fontSize: Float,
    ): CharSequence
}
