/*
 * Possible outcomes of reading a Twitter intent. Data variants carry the screen name, status id,
 * list slug or query taken from it, and object variants mark kinds with no payload. Because the
 * class is sealed, a when over Result can cover every case without an else branch.
 */
package com.fennoria.android_main.twitter_intent_accepter

import com.fennoria.domain.ScreenName

sealed class Result {
    data class Status(val screenName: ScreenName, val statusId: String) : Result()
    data class Failure(val message: String) : Result()
    object User : Result()
    data class List(val screenName: ScreenName, val listSlug: String) : Result()
    data class Search(val query: String) : Result()
    data class UserTimeline(val screenName: ScreenName) : Result()
    object OtherTwitterUrl : Result()
    object Share : Result()
    object Tweet : Result()
    object Like : Result()
    object Retweet : Result()
}
