// Small working replacement for the user look-up of twitter4j's GraphQL extension (the maker's, not served by any
// registry), written from its callers: UserByRestId and UserByScreenName, answered through the served
// twitter4j-core's users/show, which gives the same user; the JSON kept with a user is its v1.1 JSON, which
// GraphqlUserParser reads back.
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
