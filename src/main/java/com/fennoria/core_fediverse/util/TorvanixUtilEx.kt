package com.fennoria.core_fediverse.util

import com.fennoria.core_fediverse.TorvanixUtil2
import torvanix.api.entity.Instance
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Status

/**
 * Public, Unlisted and PublicUnlisted are boostable; Private, Direct, Personal and Limited are not. The
 * when has no else branch, so a new Visibility value fails to compile here until it is classified.
 */
fun Status.Visibility.getBoostable(): Boolean {
    return when (this) {
        Status.Visibility.Public -> true
        Status.Visibility.Unlisted -> true
        Status.Visibility.Private -> false
        Status.Visibility.Direct -> false
        Status.Visibility.PublicUnlisted -> true
        Status.Visibility.Personal -> false
        Status.Visibility.Limited -> false
    }
}

/**
 * Matches the raw type string against each Type's value and falls back to Unknown when none
 * matches, so an unrecognised server type never throws.
 */
fun MediaAttachment.getGuessType(): MediaAttachment.Type {
    return MediaAttachment.Type.values().find {
        it.value == type
    } ?: MediaAttachment.Type.Unknown
}

/**
 * Case-sensitive substring test on the reported version string.
 */
fun Instance.isCalckeyInstance(): Boolean {
    return version.contains("Calckey")
}

fun Instance.getVersionLong(): Long {
    return TorvanixUtil2.getInstanceVersionLong(version)
}

fun Status.getHasQuote(): Boolean {
    return quote != null
}
