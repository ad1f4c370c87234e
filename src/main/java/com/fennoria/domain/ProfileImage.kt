/*
 * Picks a global profile-image thumbnail quality from the list icon size and keeps it in the
 * shared _thumbnailQuality field.
 */
package com.fennoria.domain

object ProfileImage {
    enum class ThumbnailQuality {
        NORMAL,
        BIGGER,
        ORIGINAL,
    }
    var _thumbnailQuality = ThumbnailQuality.NORMAL

    // アイコンサイズからプロフィール画像のサムネイル品質を選択
    fun setThumbnailQuality(listIconSize: Int) {
        setThumbnailQuality(ThumbnailQuality.NORMAL)
        // Sizes below 1000 use a threshold of 48, and larger sizes use 2000 and 3000: 47 gives
        // NORMAL, 48 BIGGER, 1500 NORMAL, 2500 BIGGER and 3000 ORIGINAL.
        val profileImageThumbnailQuality: ThumbnailQuality = if (listIconSize < 1000) {
            if (listIconSize >= 48) {
                ThumbnailQuality.BIGGER
            } else {
                ThumbnailQuality.NORMAL
            }
        } else {
            if (listIconSize >= 3000) {
                ThumbnailQuality.ORIGINAL
            } else if (listIconSize >= 2000) {
                ThumbnailQuality.BIGGER
            } else {
                ThumbnailQuality.NORMAL
            }
        }
        // The enum argument resolves this call to the private overload, not the Int one.
        ProfileImage.setThumbnailQuality(profileImageThumbnailQuality)
    }

    private fun setThumbnailQuality(quality: ThumbnailQuality) {
        _thumbnailQuality = quality
    }
}
