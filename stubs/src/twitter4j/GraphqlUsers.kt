// Small working replacement for the user look-up of twitter4j's GraphQL extension (the maker's, not served by any
// registry), written from its callers: UserByRestId and UserByScreenName, answered through the served
// twitter4j-core's users/show, which gives the same user; the JSON kept with a user is its v1.1 JSON, which
// GraphqlUserParser reads back; and the follow flags that the timeline rows read from that JSON.
package twitter4j

class TwitterGraphql(private val twitter: Twitter) {
    fun getUserByRestId(userId: Long): GraphqlUserResponse = GraphqlUserResponse(twitter.showUser(userId))

    fun getUserByScreenName(screenName: String): GraphqlUserResponse = GraphqlUserResponse(twitter.showUser(screenName))
}

class GraphqlUserResponse(val user: User?) {
    /** The user's JSON as the server sent it (twitter4j keeps it when the configuration stores JSON), or "". */
    val json: String = user?.let { TwitterObjectFactory.getRawJSON(it) } ?: ""
}

class GraphqlUserParser {
    /** Reads a user from the JSON that GraphqlUserResponse.json keeps. */
    fun parse(json: String, isUserResult: Boolean): User = TwitterObjectFactory.createUser(json)
}

fun Twitter.getGraphql(): TwitterGraphql = TwitterGraphql(this)

/** Whether the signed-in user follows this user, and is followed by them, as the user's JSON says ("following",
 *  "followed_by"); null when that JSON is not at hand or lacks the field (twitter4j-core's User reads neither). */
val User.following: Boolean? get() = relationFlag(this, "following")
val User.followedBy: Boolean? get() = relationFlag(this, "followed_by")

private fun relationFlag(user: User, name: String): Boolean? =
    TwitterObjectFactory.getRawJSON(user)?.let { JSONObject(it) }?.takeIf { it.has(name) && !it.isNull(name) }?.getBoolean(name)
