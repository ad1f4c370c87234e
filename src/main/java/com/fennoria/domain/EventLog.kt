/*
 * Describes one logged event for an account, with nested enums that turn stored integer codes back
 * into levels and event types. create stamps a new entry with the current time and takes the level
 * from the event type, so callers pass neither a level nor an id.
 */
package com.fennoria.domain

data class EventLog(
    val id: Long,
    val level: Level,
    val accountId: AccountId,
    val type: EventType,
    val message: String,
    val count: Int,
    val url: String,
    val createdAt: Long,
    val elapsedTime: Long
) {
    /**
     * Codes rise with severity from Debug at 0 to Error at 3; fromInt maps any unmatched code to
     * Debug, so fromInt(7) gives Debug.
     */
    enum class Level(val rawValue: Int) {
        Debug(0), Info(1), Warn(2), Error(3);
        companion object {
            fun fromInt(rawValue: Int): Level {
                return values().firstOrNull { it.rawValue == rawValue } ?: return Debug
            }
        }
    }
    /**
     * Codes are grouped by hundreds: 2xx compose results, 3xx replies, 4xx messages, 5xx new-item
     * checks. fromInt falls back to Unknown (code 0, Info) for an unmatched code such as 999.
     */
    enum class EventType(val rawValue: Int, val level: Level) {
        TweetComposeSuccess(201, Level.Info),
        TweetComposeFailed(202, Level.Warn),
        TootComposeSuccess(203, Level.Info),
        TootComposeFailed(204, Level.Warn),
        NoteComposeSuccess(205, Level.Info),
        NoteComposeFailed(206, Level.Warn),
        BsPostComposeSuccess(207, Level.Info),
        BsPostComposeFailed(208, Level.Warn),
        NewReply(301, Level.Info),
        NoNewReply(302, Level.Debug),
        NewMessage(401, Level.Info),
        NoNewMessage(402, Level.Debug),
        NewTweets(501, Level.Info),
        NoNewTweets(502, Level.Debug),
        NewTweetsFailed(503, Level.Warn),
        NewTootsOrNotes(504, Level.Info),
        NoNewTootsOrNotes(505, Level.Debug),
        NewTootsOrNotesFailed(506, Level.Warn),
        NewBsPosts(507, Level.Info),
        NoNewBsPosts(508, Level.Debug),
        NewBsPostsFailed(509, Level.Warn),
        Unknown(0, Level.Info);
        companion object {
            fun fromInt(rawValue: Int): EventType {
                return values().firstOrNull { it.rawValue == rawValue } ?: return Unknown
            }
        }
    }
    companion object {
        fun create(
            accountId: AccountId,
            type: EventType,
            message: String,
            count: Int,
            url: String,
            elapsedTime: Long
        ): EventLog {
            // One clock read serves as both id and createdAt, so the two are always equal, and two
            // entries created in the same millisecond get the same id.
            val currentTimeMillis = System.currentTimeMillis()
            return EventLog(
                currentTimeMillis,
                type.level,
                accountId,
                type,
                message,
                count,
                url,
                currentTimeMillis,
                elapsedTime
            )
        }
    }

}
