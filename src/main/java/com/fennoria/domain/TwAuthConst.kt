/*
 * Holds TWITTER_CONSUMER_KEY_FREE as a compile-time string constant for Twitter authentication.
 */
package com.fennoria.domain

object TwAuthConst {
    const val TWITTER_CONSUMER_KEY_FREE = "YOUR_TWITTER_CONSUMER_KEY"
}
