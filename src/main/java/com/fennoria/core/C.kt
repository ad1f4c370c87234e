package com.fennoria.core

/**
 * App-wide constants and the start time that the start-up logs measure from.
 */
object C {
    /**
     * Set when the process starts; App#onCreate and the main activity reset it, and the
     * "startupseq" logs print the time elapsed since.
     */
    @JvmField
    var sStartedAt: Long = System.currentTimeMillis()

    /**
     * A design (theme) URL, as ThemeUrlConverter.toUrl writes it.
     */
    val DESIGN_TWEET_URL_PATTERN: Regex by lazy { createDesignTweetUrlPattern() }

    @JvmStatic
    fun createDesignTweetUrlPattern(): Regex = Regex("^https://fennoria\\.com/d/.*")

    /**
     * The link that Twitter appends to a shortened tweet body.
     */
    val WEB_TWITTER_LINK_URL_REGEX = Regex("^https://twitter\\.com/i/web/status/[0-9]+$")
}
