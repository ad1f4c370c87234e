// Small working replacement for the GraphQL part of twitter4j's v2 extension (the maker's, not served by any
// registry), written from its callers: a tweet as the GraphQL API gives it, read as a twitter4j Status from the
// v1.1-shaped "legacy" object that it carries (with its author from core.user_results), and a page of them.
package twitter4j

class StatusGraphqlImpl private constructor(private val status: Status) : Status by status {
    constructor(rawJSON: String) : this(legacyStatus(JSONObject(rawJSON)))

    override fun compareTo(other: Status): Int = status.compareTo(other)

    companion object {
        private fun legacyStatus(json: JSONObject): Status {
            val tweet = if (json.optString("__typename") == "TweetWithVisibilityResults") json.getJSONObject("tweet") else json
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

class GraphqlTweetsResponse(val tweets: List<Status>)
