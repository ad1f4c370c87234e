/*
 * Pairs a screen name and numeric user id with an optional twitter4j User; the secondary
 * constructor fills all three from one User.
 */
package com.fennoria.core_tw.presenter

import com.fennoria.domain.ScreenName
import twitter4j.User

class ScreenNameTwUser(
    val screenName: ScreenName,
    val userId: Long,
    val user: User?
) {
    constructor(user: User) : this(ScreenName(user.screenName), user.id, user)
}
