/*
 * Immutable Twitter user profile that converts into the shared TPUserInfo, storing the screen
 * name's raw value as fullAcct; emojis are not set there, so they keep their empty default.
 */
package com.fennoria.db_api.model

import com.fennoria.domain.ScreenName

data class TwUserInfo(
    val userId: String = "",
    val screenName: ScreenName = ScreenName(""),
    val name: String = "",
    val profileUrl: String? = null,
    val lastMentionedAt: Long = 0,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
) {
    fun toTPUserInfo(): TPUserInfo {
        return TPUserInfo().also {
            it.userId = userId
            it.fullAcct = screenName.rawValue
            it.name = name
            it.profileUrl = profileUrl
            it.lastMentionedAt = lastMentionedAt
            it.createdAt = createdAt
            it.updatedAt = updatedAt
        }
    }
}
