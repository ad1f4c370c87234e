/*
 * Executes an OkHttp call synchronously and maps the JSON body of a TwitLonger response into a
 * TwitLongerResponse holder. getTwitLongerRequest blocks the calling thread until the response has
 * been read.
 */
package com.fennoria.core_tw.util

import okhttp3.Call

import jp.quasatro.util.MyLog

import org.json.JSONObject

object TwitLongerUtil {
    fun getTwitLongerRequest(call: Call): TwitLongerResponse? {
        try {
            val response = call.execute()
            MyLog.d("TwitLonger response: " + response.code)
            // The body is parsed whatever the status code is; a missing body throws and is handled
            // by the catch below.
            val text = response.body!!.string()
            val ret = TwitLongerResponse()
            val json = JSONObject(text)
            // The opt getters do not throw for absent keys: missing strings become empty, and a
            // missing reply_to_id becomes 0.
            ret.id = json.optString("id")
            ret.screenName = json.optString("screen_name")
            ret.twitterUserId = json.optString("twitter_user_id")
            ret.twitterStatusId = json.optString("twitter_status_id")
            ret.content = json.optString("content")
            ret.replyToId = json.optLong("reply_to_id")
            ret.postTime = json.optString("post_time")
            ret.shortUrl = json.optString("short_url")
            ret.fullUrl = json.optString("full_url")
            ret.tweetContent = json.optString("tweet_content")
            return ret
        } catch (e: Exception) {
            // Any failure, whether from the network, the body or JSON parsing, is logged and gives
            // a null result.
            MyLog.e(e)
        }
        return null
    }

    // TwitLonger のレスポンス
    class TwitLongerResponse {
        var content: String? = null
        var fullUrl: String? = null
        var id: String? = null
        var postTime: String? = null
        var replyToId: Long = 0
        var screenName: String? = null
        var shortUrl: String? = null
        var tweetContent: String? = null
        var twitterStatusId: String? = null
        var twitterUserId: String? = null
    }
}
