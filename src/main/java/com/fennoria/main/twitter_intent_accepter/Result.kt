/*
 * Enumerates the outcomes of classifying a Twitter URL: fixed intent kinds, a failure with its
 * message, and variants carrying the screen name, status id, list slug or query taken from it.
 */
package com.fennoria.main.twitter_intent_accepter

import com.fennoria.domain.ScreenName

sealed class Result {
    data class Failure(val message: String) : Result()
    object Tweet : Result()
    object Retweet : Result()
    object Like : Result()
    object User : Result()
    object Share : Result()
    data class Search(val query: String) : Result()
    data class UserTimeline(val screenName: ScreenName) : Result()
    object OtherTwitterUrl : Result() // Twitter URL but can't be handled (ex.twitter.com/i/moments)
    data class Status(val screenName: ScreenName, val statusId: String) : Result()
    data class List(val screenName: ScreenName, val listSlug: String) : Result()
}
