/*
 * Maps each notification type to the raw string the server sends. fromValueOrNull finds an entry
 * by exact, case-sensitive match and returns null, not Unknown, for strings that no entry has.
 */
package com.fennoria.core_fediverse

enum class MkyNotificationType(val rawValue: String) {
    Follow("follow"),
    Mention("mention"),
    Reply("reply"),
    Renote("renote"),
    Quote("quote"),
    Reaction("reaction"),
    PollEnded("pollEnded"),
    ReceiveFollowRequest("receiveFollowRequest"),
    FollowRequestAccepted("followRequestAccepted"),
    AchievementEarned("achievementEarned"),
    App("app"),
    Login("login"),
    CreateToken("createToken"),
    Unknown("unknown");

    companion object {
        fun fromValueOrNull(value: String): MkyNotificationType? {
            return entries.firstOrNull { it.rawValue == value }
        }
    }
}
