/*
 * Extension checks that classify a Twitter exception by its HTTP status code and error code.
 */
package com.fennoria.shared_core.util.exception

import jp.quasatro.util.MyLog
import twitter4j.TwitterException

fun TwitterException.isAPIRestrictedByRemoteConfig(): Boolean {
    return this.statusCode == 1429
}

/**
 * Returns true for status 401 with error code 32 or 89. It also returns true for status 401 with
 * code -1 when the message contains an Unauthorized title.
 */
fun TwitterException.isAuthenticationIssue(): Boolean {
    if (this.statusCode == 401) {
        when (this.errorCode) {
            32 -> return true
            89 -> return true
        }
    }

    MyLog.ii("isAuthenticateIssue: message[${this.message}]")
    if ((this.statusCode == 401) && (this.errorCode == -1)) {
        this.message?.contains("\"title\": \"Unauthorized\"")?.let {
            if (it) {
                return true
            }
        }
    }

    return false
}
