/*
 * Holds a compile-time Twitter consumer key visible only inside this module.
 */
package com.fennoria.auth_impl

internal object AuthConst {
    const val TWITTER_CONSUMER_KEY_FREE = "YOUR_TWITTER_CONSUMER_KEY"
}
