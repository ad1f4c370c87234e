/*
 * Computes the on-screen width and height in pixels for a custom emoji image. With
 * isCustomEmojiSizeEnabled, the global emojiSize setting shifts the base text size and only
 * reactions get a percentage scale. Otherwise per-type percentages apply, and the width follows
 * the source image's aspect ratio when its pixel size is known from the Misskey repository or the
 * Mastodon cache. Either result is then shrunk to maxWidth while keeping its proportions.
 */
package com.fennoria.core.ui

import android.content.Context
import com.fennoria.emoji_api.EmojiCache
import com.fennoria.emoji_api.EmojiPixelSize
import com.fennoria.emoji_api.EmojiSizeType
import com.fennoria.emoji_api_fediverse.MisskeyEmojiImageSizeRepository
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object EmojiImageGetterUtil : KoinComponent {

    val misskeyEmojiImageSizeRepository by inject<MisskeyEmojiImageSizeRepository>()

    /**
     * The Misskey repository's size wins; the Mastodon URL map is read only when it has none, and
     * null means the size is unknown.
     */
    private fun resolveEmojiPixelSize(imageUrl: String): EmojiPixelSize? {
        return misskeyEmojiImageSizeRepository.get(imageUrl) ?: EmojiCache.mastodonEmojiUrlToSizeMap[imageUrl]
    }

    fun resolveImageSize (
        context: Context,
        baseTextSizeDp: Float,
        isCustomEmojiSizeEnabled: Boolean,
        imageUrl: String,
        sizeRatio: Float,            // 絵文字のベースとなる文字同じ高さからの比率
        maxWidth: Int,               // 絵文字の最大幅(0は上限なし)
        emojiSizeType: EmojiSizeType,
        aspectRatioX: Float,         // 幅に掛ける倍率
        aspectRatioY: Float          // 高さに掛ける倍率
    ): Pair<Float, Float> {
        // emoji size
        var emojiWidth: Float
        val emojiHeight: Float
        if (isCustomEmojiSizeEnabled) {
            //
            // 従来通りの設定による絵文字サイズ調整
            //
            val baseEmojiSizeDp = when(TPConfig.emojiSize.value) {
                "Small" -> baseTextSizeDp - 1
                "Medium" -> baseTextSizeDp + 0
                else -> baseTextSizeDp + 1
            }
            // Small and Medium shift the base by -1 dp and 0 dp, and any other setting value adds
            // 1 dp.
            val baseEmojiSizePx = TkUtil.dipToPixel(context, baseEmojiSizeDp)
            val baseSize = baseEmojiSizePx * 1.1f * sizeRatio
            val sizeScalePercentage = when(emojiSizeType) {
                EmojiSizeType.Name -> {
                    100
                }
                EmojiSizeType.Body -> {
                    100
                }
                EmojiSizeType.Reaction -> {
                    TPConfig.customEmojiSizeForReaction.value
                }
            }
            // Percentages are clamped to 50..500, so a setting of 20 scales like 50 and 900 like
            // 500.
            emojiWidth = baseSize * sizeScalePercentage.coerceIn(50, 500) / 100f * aspectRatioX
            emojiHeight = baseSize * sizeScalePercentage.coerceIn(50, 500) / 100f * aspectRatioY
        } else {
            //
            // 指定されたサイズによる絵文字サイズ調整
            //
            val baseEmojiSizeDp = baseTextSizeDp + 0
            val baseEmojiSizePx = TkUtil.dipToPixel(context, baseEmojiSizeDp)
            val baseSize = baseEmojiSizePx * 1.1f * sizeRatio
            val sizeScalePercentage = when(emojiSizeType) {
                EmojiSizeType.Name -> TPConfig.customEmojiSizeForName.value
                EmojiSizeType.Body -> TPConfig.customEmojiSizeForBody.value
                EmojiSizeType.Reaction -> TPConfig.customEmojiSizeForReaction.value
            }
            emojiWidth = baseSize * sizeScalePercentage.coerceIn(50, 500) / 100f * aspectRatioX
            emojiHeight = baseSize * sizeScalePercentage.coerceIn(50, 500) / 100f * aspectRatioY

            //
            // 元画像のサイズがわかる場合は縦横比に合わせて幅を調整する
            //
            val emojiSize = resolveEmojiPixelSize(imageUrl)
            val originalEmojiWidth: Int? = emojiSize?.width
            val originalEmojiHeight: Int? = emojiSize?.height

            if (originalEmojiWidth != null && originalEmojiWidth >= 1 && originalEmojiHeight != null && originalEmojiHeight >= 1) {
                // Only the width follows the source ratio. For example, a baseSize of 44 at 150%
                // with aspect factors of 1 gives 66 x 66, and a 200 x 100 source then widens this
                // to 132 x 66.
                emojiWidth = originalEmojiWidth.toFloat() / originalEmojiHeight * emojiWidth
            }
        }

        // 絵文字の最大幅指定がある場合はそれに収まるよう縦横比を保って縮小する
        if (maxWidth == 0) { // 0指定は上限なし
            return Pair(emojiWidth, emojiHeight)
        }

        // Both sides shrink by the same factor: continuing with 132 x 66 and a maxWidth of 100
        // gives 100 x 50, while an emoji narrower than the limit is left unchanged.
        val scaledEmojiWidth = emojiWidth.coerceAtMost(maxWidth.toFloat())
        val scaledEmojiHeight = emojiHeight * scaledEmojiWidth / emojiWidth
        return Pair(scaledEmojiWidth, scaledEmojiHeight)
    }

}
