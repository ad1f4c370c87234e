// Small working replacement for the user look-up of twitter4j's GraphQL extension (the maker's, not served by any
// registry), written from its callers: UserByRestId, answered through the served twitter4j-core's users/show,
// which gives the same user.
package twitter4j

class TwitterGraphql(private val twitter: Twitter) {
    fun getUserByRestId(userId: Long): GraphqlUserResponse = GraphqlUserResponse(twitter.showUser(userId))
}

class GraphqlUserResponse(val user: User?)

fun Twitter.getGraphql(): TwitterGraphql = TwitterGraphql(this)
