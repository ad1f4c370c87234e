/*
 * Loads a Bluesky user profile as a UserWrap, reading a per-user JSON cache file first and sending
 * a getProfile request only when no cache exists. loadAccountUserOrThrow can delete the cache
 * first and then calls loadBlueskyAccountUser. On a cache hit, that method parses the stored JSON
 * with BlueskyObjectFactory. On a miss, it runs the optional callback, fetches via
 * Bsky4JUtil2.executeWithAutoRefresh with showBskyUser, and saves the raw response JSON for later
 * calls. Every cache file sits under the fixed AccountId("0") and is named by screen name and
 * instance name.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyExceptionToMessageConverter2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorGetProfileRequest
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

class BlueskyAccountLoader(private val logger: MyLogger) : ServiceAccountLoader {

    // キャッシュはアクセス中のアカウントに関わらず単一の内部アカウント名で保存する
    private val mAccountToSaveCacheFile = AccountId("0")

    @Throws(Exception::class)
    private suspend fun loadBlueskyAccountUser(
        accountWin: AccountIdWIN,
        screenNameWin: ScreenNameWIN,
        block: (suspend (ScreenNameWIN) -> Unit)?,
    ): UserWrap {
        // 保存ファイルのDataStore取得
        val dataStore = makeBlueskyAccountDataStore(screenNameWin)

        // キャッシュがあればそれを返す
        val json = dataStore.loadAsString()
        // A cache file that fails to parse is logged and rethrown rather than refetched, so only a
        // call with deleteCache=true gets past a broken cache file.
        if (json != null) {
            try {
                val factory = BlueskyObjectFactory(logger)
                val userDetailed = factory.createUserDetailed(json)
                return userDetailed.toUserWrap
            } catch (e: Throwable) {
                logger.e(e)
                throw e
            }
        }

        // 以降、キャッシュがない場合の処理
        logger.ww("no json file:${dataStore.cacheFilename}, fetch start.")

        try {
            // The callback runs only on a cache miss and before the request starts.
            block?.invoke(screenNameWin)

            // fetch
            logger.dd { "fetch start for @$screenNameWin" }
            // The lambda yields the parsed profile plus the raw response JSON, which may be null.
            val (detail, retJson) = Bsky4JUtil2.executeWithAutoRefresh(accountWin, logger) { client ->
                showBskyUser(screenNameWin.screenName, client)
            }
            logger.dd { "fetch done: ${retJson?.length}" }

            // save to local file
            if (retJson != null) {
                dataStore.saveAsString(retJson)
            }

            return detail.toUserWrap
        } catch (e: Exception) {
            // The readable message is logged before the full exception, which is then rethrown to
            // the caller.
            val readableMessage = BlueskyExceptionToMessageConverter2.makeExceptionReadableText("client", e).text
            logger.ee(readableMessage)

            logger.ee("cannot fetch account info for @$screenNameWin", e)
            throw e
        }
    }

    private fun makeBlueskyAccountDataStore(screenNameWIN: ScreenNameWIN): AccountCacheFileDataStore2 {
        // ユーザ名とインスタンス名で一意化する
        val screenName = screenNameWIN.screenName
        val instanceName = screenNameWIN.instanceName

        // For example, screenName "alice" and instanceName "bsky.social" give
        // "bsky_profile_alice_bsky.social.json".
        val cacheFileName = "bsky_profile_${screenName}_$instanceName.json"
        return AccountCacheFileDataStore2(mAccountToSaveCacheFile, cacheFileName)
    }

    override suspend fun loadAccountUserOrNull(
        accountWin: AccountIdWIN,
        screenNameWin: ScreenNameWIN,
        block: (suspend (ScreenNameWIN) -> Unit)?,
        deleteCache: Boolean,
    ): UserWrap? {
        // Delegates to the interface's default implementation unchanged.
        return super.loadAccountUserOrNull(accountWin, screenNameWin, block, deleteCache)
    }

    @Throws(Exception::class)
    override suspend fun loadAccountUserOrThrow(
        accountWin: AccountIdWIN,
        screenNameWin: ScreenNameWIN,
        block: (suspend (ScreenNameWIN) -> Unit)?,
        deleteCache: Boolean,
    ): UserWrap {
        // Deleting before the load leaves no cache file, so the load below has to fetch from the
        // network.
        if (deleteCache) {
            makeBlueskyAccountDataStore(screenNameWin).delete()
        }
        return loadBlueskyAccountUser(accountWin, screenNameWin, block)
    }

    /**
     * Requests the profile with the screen name's rawValue as the actor parameter.
     */
    @Throws(Exception::class)
    suspend fun showBskyUser(
        screenName: ScreenName,
        client: BlueskyClient,
    ): Pair<ActorDefsProfileViewDetailed, String?> {
        val lastBlueskyRequest = LastBlueskyRequestDelegate(logger)
        val profile = lastBlueskyRequest.withProfile("/b/getProfile", "getProfile") {
            val api = client.bluesky.actor()
            api.getProfile(ActorGetProfileRequest(client.authProvider).also {
                it.actor = screenName.rawValue
            })
        }
        // The raw JSON in the pair is what loadBlueskyAccountUser writes to the cache file.
        return Pair(profile.data, profile.json)
    }

    /**
     * Same request as the screen-name overload, but the given DID string is passed directly as the
     * actor.
     */
    @Throws(Exception::class)
    suspend fun showBskyUser(did: String, client: BlueskyClient): Pair<ActorDefsProfileViewDetailed, String?> {
        val lastBlueskyRequest = LastBlueskyRequestDelegate(logger)
        val profile = lastBlueskyRequest.withProfile("/b/getProfile", "getProfile") {
            val api = client.bluesky.actor()
            api.getProfile(ActorGetProfileRequest(client.authProvider).also {
                it.actor = did
            })
        }
        return Pair(profile.data, profile.json)
    }
}
