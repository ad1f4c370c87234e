/*
 * Applies pinch-zoom steps to one of four size settings chosen by zoomingTarget, which all three
 * methods read. calcFontSize turns a current value and a step offset into a clamped new value.
 * updateSize writes that value into the matching TPConfig2 setting and reports whether anything
 * changed. save persists only the setting of the current target to preferences.
 */
package com.fennoria.pf_core

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.FontSize
import jp.quasatro.util.MyLogger
import jp.quasatro.util.saveIntValueAsString

class MultiTouchZoomingHelper(private val logger: MyLogger) {

    var zoomingTarget = MultiTouchZoomingTarget.Font

    /**
     * Writes only the current target's value: the font through TPConfig2.saveFontSize, and the
     * three thumbnail percents as strings inside a PrefUtil2.current edit block.
     */
    fun save() {
        when (zoomingTarget) {
            MultiTouchZoomingTarget.Font -> {
                TPConfig2.saveFontSize()
            }
            MultiTouchZoomingTarget.SingleThumbnailImage -> {
                PrefUtil2.current.edit {
                    TPConfig2.singlePhotoSizePercent.saveIntValueAsString(this)
                }
            }
            MultiTouchZoomingTarget.MultiThumbnailImage -> {
                PrefUtil2.current.edit {
                    TPConfig2.multiPhotoSizePercent.saveIntValueAsString(this)
                }
            }
            MultiTouchZoomingTarget.LinkThumbnailImage -> {
                PrefUtil2.current.edit {
                    TPConfig2.linkThumbnailSizePercent.saveIntValueAsString(this)
                }
            }
        }
    }


    /**
     * Returns null when the value equals the stored one, so nothing is applied. Otherwise it
     * stores the value and returns it, doubled for MultiThumbnailImage, so 24 becomes 48.
     */
    fun updateSize(newValue: Int): Int? {
        var newValue = newValue
        when (zoomingTarget) {
            MultiTouchZoomingTarget.Font -> {
                if (TPConfig2.fontSize.value == newValue) return null // 反映しない

                TPConfig2.fontSize.value = newValue
                FontSize.load(TPConfig2.fontSize.value)
                // 文字サイズの場合にログ出力する
                logger.dd { "文字サイズ反映: ${TPConfig2.fontSize.value}" }
            }
            MultiTouchZoomingTarget.SingleThumbnailImage -> {
                if (TPConfig2.singlePhotoSizePercent.value == newValue) return null // 反映しない
                TPConfig2.singlePhotoSizePercent.value = newValue
            }
            MultiTouchZoomingTarget.MultiThumbnailImage -> {
                if (TPConfig2.multiPhotoSizePercent.value == newValue) return null // 反映しない
                TPConfig2.multiPhotoSizePercent.value = newValue
                newValue *= 2
            }
            MultiTouchZoomingTarget.LinkThumbnailImage -> {
                if (TPConfig2.linkThumbnailSizePercent.value == newValue) return null // 反映しない
                TPConfig2.linkThumbnailSizePercent.value = newValue
            }
        }
        return newValue
    }

    /**
     * Returns the input unchanged for a zero offset. Font steps through FontSize.fontSizeList by
     * index, while the thumbnail targets add offset times a fixed step and clamp to their own
     * range, e.g. 60 with offset 3 gives 75 within 40..100.
     */
    fun calcFontSize(fontSizeValue: Int, offset: Int): Int {
        if (offset == 0) {
            return fontSizeValue
        }

        return when (zoomingTarget) {
            MultiTouchZoomingTarget.Font -> {
                val fontSizeList = FontSize.fontSizeList

                // リストから現在値のインデックスを探す (見つからなければ 10 番目とする)
                val targetValue = fontSizeList.indexOf(fontSizeValue).takeIf { it >= 0 }
                        ?: 10

                // インデックスを差分値移動する (減算)
                val newIndexFontSizeList = (targetValue - offset).coerceIn(0, fontSizeList.size - 1)
                fontSizeList[newIndexFontSizeList]
            }
            MultiTouchZoomingTarget.SingleThumbnailImage -> {
                (fontSizeValue + offset * 5).coerceIn(40, 100)
            }
            MultiTouchZoomingTarget.MultiThumbnailImage -> {
                (fontSizeValue + offset * 2).coerceIn(10, 50)
            }
            MultiTouchZoomingTarget.LinkThumbnailImage -> {
                (fontSizeValue + offset * 5).coerceIn(40, 100)
            }
        }
    }
}
