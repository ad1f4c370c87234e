/*
 * Publish UI settings, read from TPConfig2 at construction; font size 120 gives scale 1.2.
 */
package com.fennoria.core.config

data class ComposePublishUIConfig(
    val fontScale: Float = TPConfig2.tweetFontSize.value.toFloat() / 100f,
    val showRemainingChars: Boolean = TPConfig2.showRemainTweetLength.value,
    val showEmojiPickerButton: Boolean = TPConfig2.isShowMushroomButton,
)
