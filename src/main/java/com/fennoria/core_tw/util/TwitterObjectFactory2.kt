/*
 * Builds twitter4j model objects from raw JSON strings. The three parse helpers turn any
 * JSONException into a TwitterException, so callers catch only one exception type. createStatus
 * picks one of two Status implementations by looking at the text.
 */
package com.fennoria.core_tw.util

import twitter4j.JSONException
import twitter4j.JSONObject
import twitter4j.Media
import twitter4j.Status
import twitter4j.StatusGraphqlImpl
import twitter4j.Tweet
import twitter4j.TwitterException
import twitter4j.TwitterObjectFactory
import twitter4j.User2

object TwitterObjectFactory2 {
    /**
     * フェッチした json から User2 を生成する
     */
    fun createUser2(json: String): User2 {
        try {
            return User2.parse(JSONObject(json))
        } catch (e: JSONException) {
            throw TwitterException(e)
        }
    }

    /**
     * フェッチした json から Tweet を生成する
     */
    fun createTweet(json: String): Tweet {
        try {
            return Tweet.parse(JSONObject(json))
        } catch (e: JSONException) {
            throw TwitterException(e)
        }
    }

    /**
     * フェッチした json から Media を生成する
     */
    fun createMedia(json: String): Media {
        try {
            return Media.parse(JSONObject(json))
        } catch (e: JSONException) {
            throw TwitterException(e)
        }
    }

    fun createStatus(rawJSON: String): Status {
        // This is a plain substring test. Any occurrence of "__typename", for example
        // "__typename":"Tweet", selects StatusGraphqlImpl. Other JSON goes to twitter4j's factory,
        // and a null result from it throws at the !!.
        return if (rawJSON.contains("__typename")) {
            StatusGraphqlImpl(rawJSON)
        } else TwitterObjectFactory.createStatus(rawJSON)!!
    }
}
