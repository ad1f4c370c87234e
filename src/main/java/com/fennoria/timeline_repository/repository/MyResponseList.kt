/*
 * Wraps a plain ArrayList of statuses as a twitter4j ResponseList that reports the given
 * rate-limit status and a fixed access level of 1.
 */
package com.fennoria.timeline_repository.repository

import twitter4j.RateLimitStatus
import twitter4j.ResponseList
import twitter4j.Status

class MyResponseList(
    @Transient private val rateLimitStatus: RateLimitStatus
) : ArrayList<Status>(), ResponseList<Status> {
    override fun getAccessLevel(): Int {
        return 1
    }

    override fun getRateLimitStatus(): RateLimitStatus {
        return rateLimitStatus
    }
}
