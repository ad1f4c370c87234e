// Small working replacement for the GraphQL part of twitter4j's v2 extension (the maker's, not served by any
// registry), written from its callers: a tweet as the GraphQL API gives it, read as a twitter4j Status from the
// v1.1-shaped "legacy" object that it carries (with its author from core.user_results), its reply, quote and bookmark
// counts, its edit history ids, whether it is promoted, the poll of its card (Poll2), whether its media carry the
// adult-content warning and their additional media info (title, description, source user), and a page of them.
package twitter4j

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class StatusGraphqlImpl private constructor(
    private val status: Status, val replyCount: Int, val poll: Poll2?, val hasAdultMedia: Boolean,
    val quoteCount: Int, val bookmarkCount: Int, val editControl: EditControl?, val isPromoted: Boolean
) : Status by status {
    constructor(rawJSON: String) : this(JSONObject(rawJSON))
    private constructor(json: JSONObject) : this(
        legacyStatus(json), legacy(json).optInt("reply_count", 0), Poll2.fromCard(tweet(json).optJSONObject("card")),
        adultMedia(legacy(json)), legacy(json).optInt("quote_count", 0), legacy(json).optInt("bookmark_count", 0),
        EditControl.from(tweet(json).optJSONObject("edit_control")), json.has("promotedMetadata")
    )

    override fun compareTo(other: Status): Int = status.compareTo(other)

    companion object {
        private fun tweet(json: JSONObject): JSONObject =
            if (json.optString("__typename") == "TweetWithVisibilityResults") json.getJSONObject("tweet") else json

        private fun legacy(json: JSONObject): JSONObject = tweet(json).getJSONObject("legacy")

        private fun adultMedia(legacy: JSONObject): Boolean {
            val media = legacy.optJSONObject("extended_entities")?.optJSONArray("media") ?: return false
            return (0 until media.length()).map {
                val item = media.getJSONObject(it)
                item.optJSONObject("additional_media_info")?.let { info -> AdditionalMediaInfo.put(item.getString("id_str").toLong(), info) }
                item.optJSONObject("sensitive_media_warning")?.optBoolean("adult_content") == true
            }.any { it }
        }

        private fun legacyStatus(json: JSONObject): Status {
            val tweet = tweet(json)
            val legacy = tweet.getJSONObject("legacy")
            val user = tweet.getJSONObject("core").getJSONObject("user_results").getJSONObject("result")
            val userLegacy = user.getJSONObject("legacy")
            userLegacy.put("id_str", user.getString("rest_id"))
            userLegacy.put("id", user.getString("rest_id").toLong())
            legacy.put("user", userLegacy)
            legacy.put("id_str", tweet.getString("rest_id"))
            legacy.put("id", tweet.getString("rest_id").toLong())
            return TwitterObjectFactory.createStatus(legacy.toString())
        }
    }
}

/** The reply count that a GraphQL tweet carries; a v1.1 Status has none (twitter4j-core reads none), so 0. */
val Status.replyCount: Int get() = (this as? StatusGraphqlImpl)?.replyCount ?: 0
/** Likewise the quote and bookmark counts, the edit history and the promoted flag (a v1.1 Status: 0, 0, null, false). */
val Status.quoteCount: Int get() = (this as? StatusGraphqlImpl)?.quoteCount ?: 0
val Status.bookmarkCount: Int get() = (this as? StatusGraphqlImpl)?.bookmarkCount ?: 0
val Status.editControl: EditControl? get() = (this as? StatusGraphqlImpl)?.editControl
val Status.isPromoted: Boolean get() = (this as? StatusGraphqlImpl)?.isPromoted ?: false

/** The ids of every version of an edited tweet (edit_control.edit_tweet_ids, oldest first). */
class EditControl(val editTweetIds: List<Long>) {
    companion object {
        fun from(json: JSONObject?): EditControl? {
            val ids = (json?.optJSONObject("edit_control_initial") ?: json)?.optJSONArray("edit_tweet_ids") ?: return null
            return EditControl((0 until ids.length()).map { ids.getString(it).toLong() })
        }
    }
}

/** The additional media info of a GraphQL tweet's media (a title, a description and the user it comes from),
 *  kept by media id for the last media read, since twitter4j-core's MediaEntity has no field for it. */
private object AdditionalMediaInfo {
    private val infos = object : LinkedHashMap<Long, JSONObject>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, JSONObject>?) = size > 2000
    }

    @Synchronized fun put(mediaId: Long, info: JSONObject) { infos[mediaId] = info }
    @Synchronized fun get(mediaId: Long): JSONObject? = infos[mediaId]
}

class AdditionalMediaSourceUser(val name: String, val screenName: String)

val MediaEntity.additionalMediaTitle: String? get() = AdditionalMediaInfo.get(id)?.let { if (it.has("title")) it.getString("title") else null }
val MediaEntity.additionalMediaDescription: String? get() = AdditionalMediaInfo.get(id)?.let { if (it.has("description")) it.getString("description") else null }
val MediaEntity.additionalMediaSourceUser: AdditionalMediaSourceUser? get() =
    AdditionalMediaInfo.get(id)?.optJSONObject("source_user")?.let { user ->
        val legacy = user.optJSONObject("user_results")?.optJSONObject("result")?.optJSONObject("legacy") ?: user
        AdditionalMediaSourceUser(legacy.optString("name", ""), legacy.optString("screen_name", ""))
    }

/** The poll of a tweet's card (card.legacy.binding_values: choiceN_label, choiceN_count, end_datetime_utc,
 *  counts_are_final and the signed-in user's selected_choice). */
class Poll2(val options: List<Option>, val endDatetime: Date?, val votingStatus: VotingStatus?, val selectedChoice: Int?) {
    enum class VotingStatus { OPEN, CLOSED }

    data class Option(val label: String, val votes: Int)

    companion object {
        fun fromCard(card: JSONObject?): Poll2? {
            val bindings = card?.optJSONObject("legacy")?.optJSONArray("binding_values") ?: return null
            val values = HashMap<String, JSONObject>()
            for (i in 0 until bindings.length()) {
                val binding = bindings.getJSONObject(i)
                values[binding.getString("key")] = binding.optJSONObject("value") ?: continue
            }
            fun text(key: String): String? = values[key]?.let { if (it.has("string_value")) it.getString("string_value") else null }
            val options = generateSequence(1) { it + 1 }.map { n ->
                text("choice${n}_label")?.let { Option(it, text("choice${n}_count")?.toIntOrNull() ?: 0) }
            }.takeWhile { it != null }.filterNotNull().toList()
            if (options.isEmpty()) return null
            val end = text("end_datetime_utc")?.let {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it)
            }
            val closed = values["counts_are_final"]?.optBoolean("boolean_value") == true || (end != null && end.before(Date()))
            return Poll2(options, end, if (closed) VotingStatus.CLOSED else VotingStatus.OPEN, text("selected_choice")?.toIntOrNull())
        }
    }
}

class GraphqlTweetsResponse(val tweets: List<Status>)
