/*
 * Holds the id, screen name and display name copied from a twitter4j User; fromUser returns null
 * for a null user.
 */
package com.fennoria.compose

import twitter4j.User

data class MentionUser(
    val id: Long,
    val screenName: String,
    val name: String
) {
    companion object {
        fun fromUser(user: User?) = user?.let {
            MentionUser(
                id = user.id,
                screenName = user.screenName,
                name = user.name
            )
        }
    }
}
