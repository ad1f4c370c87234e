/*
 * Holds two parallel lists: index i of users and of statuses always comes from the same add call.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import twitter4j.Status
import twitter4j.User

/**
 * 前後検索の対象となる発言者と発言の組み合わせ
 */
class AroundSearchTarget {
    val users = arrayListOf<User>()
    val statuses = arrayListOf<Status>()

    fun add(user: User, status: Status) {
        users.add(user)
        statuses.add(status)
    }
}
