/*
 * Caches one user profile, looked up by screen name through the GraphQL endpoint, as a JSON file
 * kept per account. loadJsonFromAPI fetches the raw response JSON under a rate-limit wrapper and
 * an API gate. createObject turns that JSON text back into a User.
 */
package com.fennoria.core_tw.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_tw.LastTwitterRequestDelegate
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import twitter4j.GraphqlUserParser
import twitter4j.User
import twitter4j.getGraphql

class TwGraphQLUserByScreenNameRepository(
    private val accountId: AccountId,
    logger: MyLogger,
    private val screenName: String,
    private val twitterRequestDelegate: LastRequestDelegate = LastTwitterRequestDelegate(logger),
) : AbstractCacheFileRepository2<User>(logger) {

    /**
     * The screen name is part of the file name, so each screen name under an account gets its own
     * cache file.
     */
    override val store = AccountCacheFileDataStore2(accountId, "tw_profile_${screenName}.json")

    override fun createObject(jsonText: String): User {
        return GraphqlUserParser().parse(jsonText, true)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // The string is assigned only inside the network block below, and the method returns
        // whatever it holds afterward.
        var json: String = ""
        Stats.useNetworkConnection {
            val twitter = Twitter4JUtil.getTwitterInstance(accountId)
            logger.dd { "screenName[$screenName]" }
            // The rate-limit delegate wraps the gate call, which in turn wraps the actual GraphQL
            // request.
            val response = twitterRequestDelegate.withProfileRateLimit(null, "getUserByScreenName") {
                TPTwitterAPIGate(logger).call("graphql.getUserByScreenName") {
                    twitter.getGraphql().getUserByScreenName(screenName)
                }
            }

            logger.dd { "user: id[${response.user?.id}] name[${response.user?.name}]" }
            // The raw response JSON is kept instead of the parsed user, so what is returned is the
            // same text createObject later parses.
            json = response.json
        }
        return json
    }

}
