// Small working replacement for the GraphQL part of twitter4j's v2 extension (the maker's, not served by any
// registry), written from its callers: a tweet as the GraphQL API gives it, read as a twitter4j Status from the
// v1.1-shaped "legacy" object that it carries (with its author from core.user_results) and its reply count, and a
// page of them.
package twitter4j

class StatusGraphqlImpl private constructor(private val status: Status, val replyCount: Int) : Status by status {
    constructor(rawJSON: String) : this(JSONObject(rawJSON))
    private constructor(json: JSONObject) : this(legacyStatus(json), legacy(json).optInt("reply_count", 0))

    override fun compareTo(other: Status): Int = status.compareTo(other)

    companion object {
        private fun tweet(json: JSONObject): JSONObject =
            if (json.optString("__typename") == "TweetWithVisibilityResults") json.getJSONObject("tweet") else json

        private fun legacy(json: JSONObject): JSONObject = tweet(json).getJSONObject("legacy")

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

class GraphqlTweetsResponse(val tweets: List<Status>)
