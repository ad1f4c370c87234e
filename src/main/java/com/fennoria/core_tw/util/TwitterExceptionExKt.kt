/*
 * Classifies a TwitterException from its status code, error code and message text. Each check
 * returns false when nothing matches, and a null message never matches.
 */
package com.fennoria.core_tw.util

import jp.quasatro.util.MyLog

import twitter4j.TwitterException

//
// サービス固有の便利関数群
//

fun TwitterException.isAuthenticationIssue(): Boolean {
    val exception = this
    // Status 401 with error code 32 or 89 returns true at once, before any logging.
    if (exception.statusCode == 401 && (exception.errorCode == 32 || exception.errorCode == 89)) {
        return true
    }
    // Every case not matched above logs its message first.
    MyLog.ii("isAuthenticateIssue: message[${exception.message}]")
    if (exception.statusCode == 401 && exception.errorCode == -1) {
        // With error code -1, the message text must contain a JSON "title" of "Unauthorized".
        if (exception.message?.contains("\"title\": \"Unauthorized\"") == true) {
            return true
        }
    }
    return false
}

fun TwitterException.isAPIRestrictedByRemoteConfig(): Boolean {
    // Only the status code is compared.
    return statusCode == 1429
}

fun TwitterException.isNoValueForHomeTimelineUrt(): Boolean {
    // Plain substring test on the message.
    return message?.contains("No value for home_timeline_urt") == true
}

fun TwitterException.isNoValueForTweetResults(): Boolean {
    return message?.contains("No value for tweet_results") == true
}
