/*
 * Loads a Twitter user profile by screen name, preferring a JSON file cache over the network.
 * loadAsync switches to Dispatchers.Default and tries loadFromCacheFile first. Only when that
 * yields null does it call fetchAsync, which requests showUser and writes the raw JSON under the
 * same filename, so later loads hit the file. Both paths also store the user in
 * DBCache.sUserCacheByScreenName. Failures are logged and reach callers as null.
 */
package com.fennoria.core.repository

import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.core.util.CoreProfileUtil
import com.fennoria.db_api.DBCache
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Stats
import com.fennoria.shared_core.repository.AccountCacheFileDataStore
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.TwitterException
import twitter4j.TwitterObjectFactory
import twitter4j.User

class ProfileRepository {

    private suspend fun fetchAsync(
        screenName: ScreenName,
    ): User? {
        MyLog.dd("[$screenName]")

        val twitter = Twitter4JUtil.getTwitterInstance()
        // With no Twitter instance, no request is made and the result is null.
        return if (twitter == null) {
            null
        } else {
            try {
                // This return leaves fetchAsync with the profile; only the caught exceptions fall
                // through to the null below.
                return Stats.useNetworkConnection {
                    val profile = LastTwitterRequestDelegate(MyLogger("")).withProfile(
                        null,
                        "showUser",
                    ) {
                        twitter.showUser(screenName.rawValue)
                    } as User
                    // 保存
                    val rawJsonString = TwitterObjectFactory.getRawJSON(profile)
                    // Unlike the reader in loadFromCacheFile, this store is created without an
                    // expiry argument.
                    val fds = AccountCacheFileDataStore(AccountId.DEFAULT)
                    val cacheFileName = CoreProfileUtil.makeTwitterProfileJsonFilename(screenName)
                    fds.saveAsString(cacheFileName, rawJsonString)
                    DBCache.sUserCacheByScreenName.f(screenName, profile)
                    profile
                }
            } catch (e: IllegalStateException) {
                MyLog.e(e)
            } catch (e: TwitterException) {
                MyLog.e(e)
            }
            null
        }
    }

    suspend fun loadAsync(
        screenName: ScreenName,
    ): User? {
        try {
            return withContext(Dispatchers.Default) {
                // Null from the file, whether missing or unparsable, makes the network fetch run.
                return@withContext loadFromCacheFile(screenName)
                    ?: fetchAsync(screenName)
            }
        } catch (e: Throwable) {
            MyLog.e(e)
        }
        return null
    }

    fun loadFromCacheFile(myScreenName: ScreenName): User? {
        val cacheFileName = CoreProfileUtil.makeTwitterProfileJsonFilename(myScreenName)
        val cacheExpireMillis = 3153600000L    // 36.5 days
        val fds = AccountCacheFileDataStore(AccountId.DEFAULT, cacheExpireMillis)
        val jsonString = fds.loadAsString(cacheFileName)
        if (jsonString != null) {
            try {
                val twitterUser = TwitterObjectFactory.createUser(jsonString)
                DBCache.sUserCacheByScreenName.f(myScreenName, twitterUser)
                return twitterUser
            } catch (e: TwitterException) {
                MyLog.e(e)
            }
        }
        return null
    }
}
