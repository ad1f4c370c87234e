/*
 * Chooses how many thumbnail slots a post's media fill, and the size of each slot, for the chosen
 * layout type. adjust returns a new PictureAreaLayout whose first min(count, 5) slots get an
 * ImageViewSpec and whose other slots stay null. Sizes derive from shortSideLengthPx: most slots
 * are square, some are double width, and the one-image case of the new layout also uses the
 * image's own size. Each ImageViewSpec takes the width first and the height second, as the
 * aspect-ratio branch shows by deriving the second value from height over width.
 */
package com.fennoria.timeline_renderer_impl

import com.fennoria.core.RenderMediaEntity
import com.fennoria.domain.ThumbnailLayoutType

object PictureAreaLayoutAdjustor {
    /**
     * Every call returns a new layout, so callers may change the result without touching others.
     */
    fun adjust(
        results: List<RenderMediaEntity>,
        layoutType: ThumbnailLayoutType,
        shortSideLengthPx: Int
    ): PictureAreaLayout {
        // No media means no slots filled: the default layout has all five slots null.
        if (results.isEmpty()) {
            return PictureAreaLayout()
        }

        val shortSidePx = shortSideLengthPx

        // The when covers the three layout types, and each branch returns, so no path reaches the
        // end of the function.
        when (layoutType) {
            // In this layout every slot is square with side shortSidePx, whatever the media count.
            ThumbnailLayoutType.FennoRiaOriginal -> {
                // FennoRia のオリジナル仕様
                // 画像 1～5個
                return when (results.size) {
                    // Only slots up to the media count are set; the rest stay null, so callers can
                    // count non-null slots to know how many views to show.
                    1 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    ) }
                    2 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                    }
                    3 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                    }
                    4 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[3] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                    }
                    else -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[3] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[4] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                    }
                }
            }
            // Here one image, or the last of three or of five, spans double width; with
            // shortSidePx 100 that slot is 200 by 100.
            ThumbnailLayoutType.TwitterOfficialAppOld -> {
                // Twitter純正アプリの仕様(旧)
                return when (results.size) {
                    // A single item is always shown at 2 to 1, whatever its real shape.
                    1 -> {
                        // 横長の画像として表示
                        PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                            shortSidePx * 2,
                            shortSidePx
                        ) }
                    }
                    2 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                    }
                    // Two squares side by side plus a double-width third give a block two squares
                    // wide, with the third under the pair.
                    3 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx * 2,
                            shortSidePx
                        )
                    }
                    // Four items form a two-by-two grid of equal squares, with no wide slot.
                    4 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[3] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                    }
                    else -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[3] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        // With five or more, the fifth slot takes the full double width under the
                        // first four.
                        it.imageViewSpecs[4] = ImageViewSpec(
                            shortSidePx * 2,
                            shortSidePx
                        )
                    }
                }
            }
            // Same as the old layout for two or more items; only the single-item case differs,
            // using the image's own size.
            ThumbnailLayoutType.TwitterOfficialAppNew -> {
                // Twitter純正アプリの仕様(新)

                // ・画像×１で画像の縦横比が 2: 1より横長な場合…縦:  2: 1の画像
                // ・画像×１で画像の縦横比が 3: 4より縦長な場合…縦:  3: 4の画像
                // ・画像×１で上記以外の場合…画像の縦横比そのまま

                return when (results.size) {
                    1 -> {
                        // 正方形のサイズを調整
                        PictureAreaLayout().also {
                            // A single image gets the full double width; with shortSidePx 100 this
                            // is 200.
                            val squareSize = shortSidePx * 2
                            val medium = results[0].size
                            // Without size data the image is shown as a 200 by 200 square, for
                            // shortSidePx 100.
                            if (medium == null) {
                                it.imageViewSpecs[0] = ImageViewSpec(
                                    squareSize,
                                    squareSize
                                )
                            } else {
                                // 縦横比からサイズを推測する
                                val originalImageWidth = medium.width
                                val originalImageHeight = medium.height
                                // Height over width, so 0.5 is 2 to 1 landscape and 4/3 is 3 to 4
                                // portrait.
                                val originalImageAspectRatio = originalImageHeight.toDouble() / originalImageWidth // 縦横比 縦/横
                                val minHeightRate = 0.5 // 2:1 よりも横長に切らないようにする
                                val maxHeightRate = (4.0 / 3.0) // 3:4 よりも縦長に切らないようにする
                                // Only the height varies; the width stays squareSize, and the
                                // ratio is clamped to the range 0.5 to 4/3.
                                when {
                                    // 2:1より横長な場合 → 2:1 に
                                    originalImageAspectRatio < minHeightRate -> {
                                        // For a 1000 by 300 image the ratio is 0.3, below 0.5, so
                                        // the slot becomes 200 by 100.
                                        it.imageViewSpecs[0] = ImageViewSpec(
                                            squareSize,
                                            (squareSize / 2.0).toInt()
                                        )
                                    }
                                    // 3:4より縦長な場合 → 3:4 に
                                    originalImageAspectRatio > maxHeightRate -> {
                                        // For a 300 by 600 image the ratio is 2.0, so the slot
                                        // becomes 200 by 266, truncated from 266.67.
                                        it.imageViewSpecs[0] = ImageViewSpec(
                                            squareSize,
                                            (squareSize / 3.0 * 4.0).toInt()
                                        )
                                    }
                                    // 画像の縦横比そのまま
                                    else -> {
                                        // For a 400 by 300 image the ratio is 0.75, within range,
                                        // so the height is 200 / 400 * 300 = 150.
                                        it.imageViewSpecs[0] = ImageViewSpec(
                                            squareSize,
                                            (squareSize / originalImageWidth.toDouble() * originalImageHeight).toInt()
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // From two items on, the sizes match the old layout case by case.
                    2 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                    }
                    3 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx * 2,
                            shortSidePx
                        )
                    }
                    4 -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[3] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                    }
                    else -> PictureAreaLayout().also { it.imageViewSpecs[0] = ImageViewSpec(
                        shortSidePx,
                        shortSidePx
                    )
                        it.imageViewSpecs[1] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[2] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        it.imageViewSpecs[3] = ImageViewSpec(
                            shortSidePx,
                            shortSidePx
                        )
                        // As in the old layout, a fifth slot spans the double width under the
                        // first four squares.
                        it.imageViewSpecs[4] = ImageViewSpec(
                            shortSidePx * 2,
                            shortSidePx
                        )
                    }
                }
            }
        }
    }
}
