/*
 * Picks a user's HTTPS profile-image URL by thumbnail quality and returns null for a null user.
 */
package com.fennoria.core_tw

import com.fennoria.domain.ProfileImage
import twitter4j.User

fun ProfileImage.getUrl(user: User?, quality: ProfileImage.ThumbnailQuality?): String? {
    if (user == null) {
        return null
    }
    return when (quality) {
        ProfileImage.ThumbnailQuality.NORMAL -> user.profileImageURLHttps
        ProfileImage.ThumbnailQuality.BIGGER -> user.biggerProfileImageURLHttps
        // A null quality goes to the else branch and also gets the 400x400 image.
        ProfileImage.ThumbnailQuality.ORIGINAL -> user.get400x400ProfileImageURLHttps()
        else -> user.get400x400ProfileImageURLHttps()
    }
}

/**
 * Uses the quality held in _thumbnailQuality.
 */
fun ProfileImage.getUrlByQualitySetting(user: User?): String? {
    return getUrl(user, _thumbnailQuality)
}
