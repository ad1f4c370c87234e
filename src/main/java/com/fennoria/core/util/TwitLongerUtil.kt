/*
 * Runs a prepared OkHttp call synchronously and maps its JSON body onto a TwitLongerResponse. Any
 * failure, whether a network error, a missing body or a body that is not JSON, is logged and
 * turned into a null result.
 */
package com.fennoria.core.util

import jp.quasatro.util.MyLog
import okhttp3.Call
import org.json.JSONObject

object TwitLongerUtil {
    /**
     * Mutable holder whose fields mirror the JSON keys of the response, e.g. screenName from
     * "screen_name".
     */
    class TwitLongerResponse {
        var id: String? = null
        var screenName: String? = null
        var twitterUserId: String? = null
        var twitterStatusId: String? = null
        var content: String? = null
        var replyToId: Long = 0
        var postTime: String? = null
        var shortUrl: String? = null
        var fullUrl: String? = null
        var tweetContent: String? = null
    }

    fun getTwitLongerRequest(call: Call): TwitLongerResponse? {
        try {
            // execute blocks the calling thread until the response arrives, so this method must
            // run off the main thread.
            val resp = call.execute()

            // The status code is only logged; a non-2xx response is still parsed as JSON.
            MyLog.d("TwitLonger response: " + resp.code)

            val jsonStr = resp.body!!.string()

            val ret = TwitLongerResponse()
            val json = JSONObject(jsonStr)
            // optString returns an empty string for a missing key, so after a successful parse
            // these fields are empty rather than null.
            ret.id = json.optString("id")
            ret.screenName = json.optString("screen_name")
            ret.twitterUserId = json.optString("twitter_user_id")
            ret.twitterStatusId = json.optString("twitter_status_id")
            ret.content = json.optString("content")
            // optLong yields 0 when "reply_to_id" is absent or not numeric.
            ret.replyToId = json.optLong("reply_to_id")
            ret.postTime = json.optString("post_time")
            ret.shortUrl = json.optString("short_url")
            ret.fullUrl = json.optString("full_url")
            ret.tweetContent = json.optString("tweet_content")

            return ret
        } catch (e: Exception) {
            MyLog.e(e)
        }
        return null
    }
}
