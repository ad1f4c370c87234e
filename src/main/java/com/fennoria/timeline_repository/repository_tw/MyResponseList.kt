/*
 * Carries a list of tweets together with the rate-limit status that came with them, in the form
 * twitter4j expects of a ResponseList.
 */
package com.fennoria.timeline_repository.repository_tw

import java.util.ArrayList

import twitter4j.RateLimitStatus
import twitter4j.ResponseList
import twitter4j.Status
import twitter4j.TwitterResponse

class MyResponseList(@Transient private val rateLimitStatus: RateLimitStatus) : ArrayList<Status>(), ResponseList<Status> {
    override fun getAccessLevel(): Int {
        // Always reports read-only access, whatever the request.
        return TwitterResponse.READ
    }

    override fun getRateLimitStatus(): RateLimitStatus {
        return rateLimitStatus
    }

    /**
     * This and the overrides below forward unchanged to ArrayList.
     */
    override fun removeAt(index: Int): Status {
        return super.removeAt(index)
    }

    override fun contains(element: Status): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Status): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Status): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Status): Boolean {
        return super.remove(element)
    }
}
