// Small working replacement for the objects of twitter4j's v2 extension (the maker's, not served by any registry),
// written from their callers: a tweet, its author, media and poll as the Twitter API v2 gives them in JSON, read
// with twitter4j-core's JSON classes. Only the members that the program calls are here.
package twitter4j

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Wraps the JSON objects of an API v2 response as a tweet, user, media item and poll, each keeping
 * its JSONObject. Ids arrive as JSON strings and become Long, so a non-numeric id throws. Dates
 * must match the millisecond UTC pattern, and are null when absent or empty. Plain fields are read
 * once in the constructor, while referenced tweets, media keys, entities and the poll id are
 * looked up in the kept JSON on each read. Media.parse picks the subclass from "type", which the
 * asPhoto, asVideo and asAnimatedGif casts rely on.
 */
private fun parseV2Date(text: String?): Date? =
    if (text.isNullOrEmpty()) null
    else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)

private fun JSONObject.optLongOrNull(name: String): Long? = if (has(name) && !isNull(name)) getString(name).toLong() else null

data class MediaKey(val value: String)

class Tweet(val json: JSONObject) {
    val id: Long = json.getString("id").toLong()
    val text: String = json.optString("text", "")
    val authorId: Long? = json.optLongOrNull("author_id")
    val conversationId: Long? = json.optLongOrNull("conversation_id")
    val createdAt: Date? = parseV2Date(json.optString("created_at", null))
    val lang: String? = json.optString("lang", null)
    val source: String? = json.optString("source", null)

    private fun referenced(type: String): Long? {
        val array = json.optJSONArray("referenced_tweets") ?: return null
        for (i in 0 until array.length()) {
            val ref = array.getJSONObject(i)
            if (ref.getString("type") == type) return ref.getString("id").toLong()
        }
        return null
    }

    val repliedToTweetId: Long? get() = referenced("replied_to")
    val quotedTweetId: Long? get() = referenced("quoted")
    val retweetId: Long? get() = referenced("retweeted")

    val mediaKeys: List<MediaKey>?
        get() {
            val array = json.optJSONObject("attachments")?.optJSONArray("media_keys") ?: return null
            return (0 until array.length()).map { MediaKey(array.getString(it)) }
        }

    val urls: List<UrlEntity2>?
        get() = json.optJSONObject("entities")?.optJSONArray("urls")?.let { array -> (0 until array.length()).map { UrlEntity2(array.getJSONObject(it)) } }

    val hashtags: List<TweetEntity>? get() = entities("hashtags", "tag")
    val mentions: List<TweetEntity>? get() = entities("mentions", "username")

    private fun entities(kind: String, textKey: String): List<TweetEntity>? =
        json.optJSONObject("entities")?.optJSONArray(kind)?.let { array -> (0 until array.length()).map { V2TweetEntity(array.getJSONObject(it), textKey) } }

    /** A hashtag or mention of the v2 entities: its text and its offsets in the tweet's text. */
    private class V2TweetEntity(private val json: JSONObject, private val textKey: String) : TweetEntity {
        override fun getText(): String = json.optString(textKey, "")
        override fun getStart(): Int = json.optInt("start")
        override fun getEnd(): Int = json.optInt("end")
    }

    val pollId: Long?
        get() = json.optJSONObject("attachments")?.optJSONArray("poll_ids")?.let { if (it.length() > 0) it.getString(0).toLong() else null }

    companion object {
        fun parse(json: JSONObject): Tweet = Tweet(json)
    }
}

class User2(val json: JSONObject) {
    val id: Long = json.getString("id").toLong()
    val name: String = json.optString("name", "")
    val screenName: String = json.optString("username", "")
    val profileImageUrl: String? = json.optString("profile_image_url", null)
    val description: String? = json.optString("description", null)
    val createdAt: Date? = parseV2Date(json.optString("created_at", null))
    val verified: Boolean = json.optBoolean("verified", false)
    val protected: Boolean = json.optBoolean("protected", false)
    val url: String? = json.optString("url", null)
    val location: String? = json.optString("location", null)

    companion object {
        fun parse(json: JSONObject): User2 = User2(json)
    }
}

open class Media(val json: JSONObject) {
    enum class Type { Photo, Video, AnimatedGif, Unknown }

    class Variant(val bitRate: Int?, val contentType: String, val url: String)

    class Photo(json: JSONObject) : Media(json)

    class Video(json: JSONObject) : Media(json) {
        val variants: Array<Variant> = variants(json)
    }

    class AnimatedGif(json: JSONObject) : Media(json) {
        val variants: Array<Variant> = variants(json)
    }

    val mediaKey: MediaKey = MediaKey(json.getString("media_key"))
    val type: Type = when (json.optString("type", "")) {
        "photo" -> Type.Photo
        "video" -> Type.Video
        "animated_gif" -> Type.AnimatedGif
        else -> Type.Unknown
    }
    val url: String = json.optString("url", "")
    val previewImageUrl: String = json.optString("preview_image_url", "")
    val width: Int = json.optInt("width", 0)
    val height: Int = json.optInt("height", 0)
    val altText: String? = json.optString("alt_text", null)

    val asPhoto: Photo get() = this as Photo
    val asVideo: Video get() = this as Video
    val asAnimatedGif: AnimatedGif get() = this as AnimatedGif

    override fun toString(): String = json.toString()

    companion object {
        fun parse(json: JSONObject): Media = when (json.optString("type", "")) {
            "photo" -> Photo(json)
            "video" -> Video(json)
            "animated_gif" -> AnimatedGif(json)
            else -> Media(json)
        }

        private fun variants(json: JSONObject): Array<Variant> = json.optJSONArray("variants")?.let { array ->
            Array(array.length()) {
                val variant = array.getJSONObject(it)
                Variant(if (variant.has("bit_rate")) variant.getInt("bit_rate") else null, variant.optString("content_type", ""), variant.optString("url", ""))
            }
        } ?: emptyArray()
    }
}

typealias Media2 = Media

class Poll(val json: JSONObject) {
    data class Option(val position: Int, val label: String, val votes: Int)

    val id: Long = json.getString("id").toLong()
    val options: List<Option> = json.optJSONArray("options")?.let { array ->
        (0 until array.length()).map { array.getJSONObject(it) }.map { Option(it.getInt("position"), it.getString("label"), it.optInt("votes", 0)) }
    } ?: emptyList()
    val durationMinutes: Int = json.optInt("duration_minutes", 0)
    val endDatetime: Date? = parseV2Date(json.optString("end_datetime", null))
    val votingStatus: String? = json.optString("voting_status", null)

    companion object {
        fun parse(json: JSONObject): Poll = Poll(json)
    }
}
