/*
 * Wraps a host name string as a serializable value whose equality, hashing and toString depend
 * only on that string. It adds predicates that compare it with three known hosts kept in the
 * companion.
 */
package com.fennoria.domain

import kotlinx.serialization.Serializable

@Serializable
data class InstanceName(
    val rawValue: String
) {
    fun isTwitter() = rawValue == Companion.twitter.rawValue

    fun isTaittsuu() = rawValue == Companion.taittsuu.rawValue

    fun isBluesky(): Boolean = rawValue == Companion.bsky_social.rawValue

    // The property forms that callers use beside the functions
    val isTwitter: Boolean
        @JvmName("isTwitterProperty") get() = isTwitter()

    val isTaittsuu: Boolean
        @JvmName("isTaittsuuProperty") get() = isTaittsuu()

    val isBluesky: Boolean
        @JvmName("isBlueskyProperty") get() = isBluesky()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as InstanceName
        return rawValue == other.rawValue
    }

    override fun hashCode(): Int = rawValue.hashCode()

    override fun toString(): String = rawValue

    companion object {
        val twitter = InstanceName("twitter.com")
        val taittsuu = InstanceName("taittsuu.com")
        val bsky_social = InstanceName("bsky.social")
    }
}
