package com.fennoria.core

/**
 * Patterns that the text views and the publish screens share: URLs, hashtags and Bluesky mentions, and the
 * media permission name of [CSA].
 */
object CS {
    val urlRegex = Regex("https?://[^\\s<>\\[\\]()\"]+")

    val hashtagRegex = Regex("#[\\p{L}\\p{N}_]+")

    // Group 1 is what precedes the mention, group 2 the at sign and group 3 the handle (domain form).
    val blueskyMentionRegex = Regex("(^|[\\s(])(@)([a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)+)")

    val PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE: String
        get() = CSA.PERMISSION_READ_MEDIA_IMAGES_OR_EXTERNAL_STORAGE
}
