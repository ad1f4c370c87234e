/*
 * Loads a Misskey user profile for an account, reading it from a per-user JSON cache file when one
 * exists and otherwise fetching it from the server and saving the raw response to that file.
 * loadAccountUserOrThrow drives the flow: it calls loadAccountUserIn, which chooses between cache
 * and network. It then looks up emoji short codes found in the user's display name in the
 * instance's emoji repository and prepends any matches to the user's emojis.
 * makeMisskeyAccountDataStore names the cache file, and every cache file is stored under the one
 * fixed account id held in the class.
 */
package com.fennoria.core_fediverse.util

import com.fennoria.core.api.ServiceAccountLoader
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.MstUtil2
import com.fennoria.core_fediverse.toTPEmoji
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPEmoji
import com.fennoria.domain.UserWrap
import misskey4j.MisskeyException
import misskey4j.Misskey
import misskey4j.entity.User as MisskeyUser
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import misskey4j.api.request.users.UsersShowSingleRequest

class MisskeyAccountLoader(private val logger: MyLogger) : ServiceAccountLoader {
    /**
     * Every profile cache shares this account id, so only the file name built in
     * makeMisskeyAccountDataStore tells the caches apart.
     */
    private val mAccountToSaveCacheFile = AccountId("0")

    private suspend fun loadAccountUserIn(
        accountIdWIN: AccountIdWIN,
        screenNameWIN: ScreenNameWIN,
        onBeforeFetchUserInfoFunc: (suspend (ScreenNameWIN) -> Unit)?,
        forceUpdate: Boolean
    ): UserWrap? {
        val misskeyInstance = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

        val misskeyAccountDataStore = makeMisskeyAccountDataStore(screenNameWIN)

        // Deleting the cache first makes loadAsString return null below, so a forced update always
        // takes the fetch branch.
        if (forceUpdate) {
            misskeyAccountDataStore.delete()
        }

        val json = misskeyAccountDataStore.loadAsString()
        if (json == null) {
            logger.ww("no json file:" + misskeyAccountDataStore.cacheFilename + ", fetch start.")

            try {
                // The callback runs before the request, inside the try, so a MisskeyException it
                // throws is also logged and turned into null.
                onBeforeFetchUserInfoFunc?.invoke(screenNameWIN)
                logger.dd { "fetch start for @$screenNameWIN" }
                val (user, map) = showMkyUser(screenNameWIN.screenName, misskeyInstance)
                logger.dd { "fetch done: ${map?.length}" }
                // Only a non-null raw JSON body is cached, and the user is returned even if
                // nothing was saved.
                map?.let { misskeyAccountDataStore.saveAsString(it) }
                return user.toUserWrap
            } catch (e: MisskeyException) {
                logger.ee("MisskeyException from client of ${misskeyInstance.host}: ${e.message}")
                logger.ee("cannot fetch account info for @${screenNameWIN}", e)
                return null
            }
        } else {
            return try {
                val user = MisskeyObjectFactory2(logger).createUser(json)
                user.toUserWrap
            } catch (t: Throwable) {
                logger.e(t)
                misskeyAccountDataStore.delete()
                null
            }
        }
    }

    private suspend fun showMkyUser(screenName: ScreenName, misskeyInstance: Misskey): Pair<MisskeyUser, String?> {
        val request = UsersShowSingleRequest().apply {
            this.username = screenName.rawValue
        }
        val response = misskeyInstance.users().show(request)
        return Pair(response.get(), response.json)
    }

    override suspend fun loadAccountUserOrThrow(
        accountIdWIN: AccountIdWIN,
        screenNameWIN: ScreenNameWIN,
        onBeforeFetchUserInfoFunc: (suspend (ScreenNameWIN) -> Unit)?,
        forceUpdate: Boolean
    ): UserWrap {
        val user = loadAccountUserIn(accountIdWIN, screenNameWIN, onBeforeFetchUserInfoFunc, forceUpdate)
        // A null result from either the failed fetch or the unreadable cache becomes this
        // exception.
        if (user == null) {
            logger.e("User not found for accountIdWIN: $accountIdWIN, screenNameWIN: $screenNameWIN")
            throw MisskeyException("User not found for accountIdWIN: $accountIdWIN, screenNameWIN: $screenNameWIN")
        }

        // 絵文字検索
        val userNameEmojiShortCodes = MstUtil2.extractEmojiShortCodeList(user.name, ServiceType.Misskey)
        val instanceName = accountIdWIN.instanceName
        // If loading the emoji map fails or yields null, the user is still returned, just without
        // extra name emojis.
        val allEmojisMap = withContext(Dispatchers.IO) {
            try {
                MkyEmojisRepository(logger, instanceName).loadEmojisAsMap() ?: mapOf()
            } catch (e: Exception) {
                // ignore
                logger.ee(e)
                mapOf()
            }
        }
        val emojis = mutableListOf<TPEmoji>()
        // Short codes missing from the map are skipped, so with codes a and b and only a known,
        // just a is added.
        userNameEmojiShortCodes.forEach { shortCode ->
            val emoji = allEmojisMap[shortCode]?.toTPEmoji
            if (emoji != null) {
                emojis.add(emoji)
            }
        }
        if (emojis.isNotEmpty()) {
            // Matched emojis go before the existing ones, and no duplicates are removed.
            return user.copy(emojis = emojis + user.emojis)
        }

        return user
    }

    override suspend fun loadAccountUserOrNull(
        accountIdWIN: AccountIdWIN,
        screenNameWIN: ScreenNameWIN,
        onBeforeFetchUserInfoFunc: (suspend (ScreenNameWIN) -> Unit)?,
        forceUpdate: Boolean
    ): UserWrap? {
        return super.loadAccountUserOrNull(accountIdWIN, screenNameWIN, onBeforeFetchUserInfoFunc, forceUpdate)
    }

    fun makeMisskeyAccountDataStore(screenNameWIN: ScreenNameWIN): AccountCacheFileDataStore2 {
        val screenName = screenNameWIN.screenName
        val instanceName = screenNameWIN.instanceName
        // The file name contains both the screen name and the instance name, so the same screen
        // name on two instances maps to two separate files.
        val fileName = "mky_profile_${screenName}_$instanceName.json"
        return AccountCacheFileDataStore2(mAccountToSaveCacheFile, fileName)
    }
}
