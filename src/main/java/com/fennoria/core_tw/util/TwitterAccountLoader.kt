/*
 * Loads the account's Twitter user by screen name through TwGraphQLUserByScreenNameRepository and
 * returns it as a UserWrap. The steps run in a fixed order: resolve the account id, build the
 * repository, register the before-call listener, delete the cache when forcing, load on the IO
 * dispatcher, then convert. A TwitterException from loading or converting is logged and rethrown.
 */
package com.fennoria.core_tw.util

import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core.util.orMainAccountId
import com.fennoria.core_tw.repository.TwGraphQLUserByScreenNameRepository
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import twitter4j.TwitterException

class TwitterAccountLoader(
    private val logger: MyLogger,
) : ServiceAccountLoader {
    override suspend fun loadAccountUserOrThrow(
        accountIdWin: AccountIdWIN,
        screenNameWin: ScreenNameWIN,
        onStartAPI: (suspend (ScreenNameWIN) -> Unit)?,
        forceReload: Boolean
    ): UserWrap {
        val accountId = accountIdWin.accountId.orMainAccountId()
        val twitterRepository = TwGraphQLUserByScreenNameRepository(
            accountId = accountId,
            logger = logger,
            screenName = screenNameWin.screenName.rawValue
        )
        // Each API call the repository signals forwards the screen name to onStartAPI; when the
        // callback is null nothing runs.
        twitterRepository.setBeforeAPICallListener { onStartAPI?.invoke(screenNameWin) }

        if (forceReload) {
            // The cache file is removed before loadAsync, which also receives forceReload.
            twitterRepository.deleteCacheFile()
        }

        // ユーザー情報を取得
        val user = try {
            // The blocking repository load is moved onto Dispatchers.IO.
            withContext(Dispatchers.IO) {
                twitterRepository.loadAsync(forceReload)
            }
        } catch (e: TwitterException) {
            // Only TwitterException is logged here; other exceptions propagate unlogged.
            logger.e(e)
            throw e
        }
        try {
            return user.getToUserWrap()
        } catch (e: TwitterException) {
            logger.e(e)
            throw e
        }
    }
}
