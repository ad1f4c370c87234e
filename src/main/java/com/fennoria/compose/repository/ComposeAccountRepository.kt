package com.fennoria.compose.repository

import com.fennoria.db_api.DBCache
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.TwitterException
import twitter4j.User

class ComposeAccountRepository {
    // ユーザー情報を取得する
    suspend fun getUserAsync(accountId: AccountId, screenName: ScreenName): User? = withContext(Dispatchers.IO) {
        // キャッシュから取得する
        (DBCache.INSTANCE.sUserCacheByScreenName.get(screenName)?.apply {
            MyLog.dd("found from DBCache(ScreenName)")
            return@withContext this
        })

        (DBCache.INSTANCE.sUserCacheByUserId.get(accountId.valueAsLong)?.apply {
            MyLog.dd("found from DBCache(UserId)")
            return@withContext this
        })

        try {
            val twitter = Twitter4JUtil.getTwitterInstance(accountId)
            val user = twitter.verifyCredentials()
            MyLog.dd("load via api")

            // キャッシュに登録する
            DBCache.INSTANCE.sUserCacheByUserId.put(accountId.valueAsLong, user)
            return@withContext user
        } catch (e: TwitterException) {
            MyLog.ee(e)
            return@withContext null
        }
    }
}
