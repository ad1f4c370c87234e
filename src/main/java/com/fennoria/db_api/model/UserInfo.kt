/*
 * Mutable holder for one user's id, screen name, display name, profile URL and three timestamp
 * fields.
 */
package com.fennoria.db_api.model

import com.fennoria.domain.ScreenName

class UserInfo {
    var userId: Long = 0
    var screenName = ScreenName("")
    var name: String = ""
    var profileUrl: String? = null
    var createdAt: Long = 0
    var lastMentionedAt: Long = 0
    var updatedAt: Long = 0
}
