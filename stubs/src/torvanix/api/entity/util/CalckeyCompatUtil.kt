// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): date and id
// helpers for servers that speak the Mastodon API with other id forms (Calckey's base-36 ids).
package torvanix.api.entity.util

import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

object CalckeyCompatUtil {
    /** An ISO-8601 date (with or without fraction and zone offset) as epoch milliseconds, or null (also for null). */
    fun parseDateStringAsEpochMillis(text: String?): Long? =
        if (text == null) null else runCatching { OffsetDateTime.parse(text).toInstant().toEpochMilli() }.getOrNull()
            ?: runCatching { Instant.parse(text).toEpochMilli() }.getOrNull()

    fun parseDate(text: String): Date = Date(parseDateStringAsEpochMillis(text) ?: 0L)

    /** A base-36 id (Calckey, Misskey's aid) read as the number that the Mastodon API of those servers uses. */
    fun aidToCalckeyId(id: String): Long = id.toLongOrNull(36) ?: 0L

    /** A numeric id as it is, else a base-36 id, else a fake id from the given time text (or now). */
    fun toLongOrCalckeyIdOrFakeTimeId(id: String, createdAt: String): Long =
        id.toLongOrNull() ?: id.toLongOrNull(36) ?: ((parseDateStringAsEpochMillis(createdAt) ?: System.currentTimeMillis()) shl 16)
}
