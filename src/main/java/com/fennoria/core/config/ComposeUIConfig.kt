/*
 * Holds one snapshot of display settings for the UI, with each default read from TPConfig2 or from
 * FontSize and Theme when an instance is built without that argument. Building a new instance
 * therefore picks up the current settings, while an existing one keeps its values. Numeric
 * settings go through Number then toInt, so any stored numeric type is accepted.
 */
package com.fennoria.core.config

import com.fennoria.domain.FontSize
import com.fennoria.domain.Theme
import com.fennoria.domain.ThumbnailLayoutType

/**
 * As a data class, equality and copy cover every field, so bumping redrawTick alone makes an
 * otherwise identical copy unequal.
 */
data class ComposeUIConfig(
    val fontSize: Int = (TPConfig2.fontSize.value as Number).toInt(),
    val fontScale: Float = FontSize.composeFontScale,
    val lineSpacingScale: Float = TPConfig2.lineSpacingScale,
    val thumbnailLayoutType: ThumbnailLayoutType = TPConfig2.thumbnailLayoutTypeValue,
    val singlePhotoSizePercentValue: Int = (TPConfig2.singlePhotoSizePercent.value as Number).toInt(),
    val multiPhotoSizePercentValue: Int = (TPConfig2.multiPhotoSizePercent.value as Number).toInt(),
    val displayAllImagesAsBlurValue: Boolean = TPConfig2.displayAllImagesAsBlur.value as Boolean,
    val displaySensitiveImagesAsBlurValue: Boolean = TPConfig2.displaySensitiveImagesAsBlur.value as Boolean,
    val useRoundedThumbnail: Boolean = TPConfig2.useRoundedThumbnail.value as Boolean,
    val thumbnailSizeDipValue: Int = (TPConfig2.thumbnailSizeDip.value as Number).toInt(),
    val showReplyUserThumbnail: Boolean = TPConfig2.showReplyUserThumbnail.value as Boolean,
    val boldName: Boolean = TPConfig2.boldName.value as Boolean,
    val showMutualIcon: Boolean = TPConfig2.showMutualIcon.value as Boolean,
    val showSourceApp: Boolean = TPConfig2.showSourceApp.value as Boolean,
    val hideMyNumbers: Boolean = TPConfig2.hideMyNumbers.value as Boolean,
    val hideOtherNumbers: Boolean = TPConfig2.hideOtherNumbers.value as Boolean,
    val emojiSize: String? = TPConfig2.emojiSize.value as String?,
    val showFollowCountOnTL: Boolean = TPConfig2.showFollowCountOnTL.value as Boolean,
    val showBlueskyActionButtons: Boolean = TPConfig2.showBlueskyActionButtons.value as Boolean,
    val showMastodonActionButtons: Boolean = TPConfig2.showMastodonActionButtons.value as Boolean,
    val showMisskeyActionButtons: Boolean = TPConfig2.showMisskeyActionButtons.value as Boolean,
    val redrawTick: Long = 0,
    val theme: Theme = Theme.currentTheme
) {
    // True for any emojiSize other than "Device", including null.
    val showTwitterEmoji: Boolean
        get() = emojiSize != "Device"
}
