/*
 * Pairs a screen name and user id with an optional twitter4j User.
 */
package com.fennoria.domain

import twitter4j.User

class ScreenNameUser(val screenName: ScreenName, val userId: Long, val user: User?) {
    constructor(user: User): this(ScreenName(user.screenName), user.id, user)
}
