/*
 * Keeps a Misskey account's announcement list in a per-account JSON cache file and fetches it from
 * the server through the misskey4j client. The store names the cache file and its lifetime,
 * loadJsonFromAPI returns the raw response text, and createObject turns that text into
 * announcement entities.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import jp.quasatro.util.toCommaSeparatedString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MkyAnnouncementsRepository(
    private val accountIdWIN: AccountIdWIN,
    mainLooperHandlerLogger: MyLogger
) : AbstractCacheFileRepository2<List<misskey4j.entity.Announcements>>(mainLooperHandlerLogger) {

    /**
     * The instance name goes into the filename, and entries expire after 15 * 60 = 900 seconds.
     */
    override val store = AccountCacheFileDataStore2(
        accountId = accountIdWIN.accountId,
        cacheFilename = "mky_announcements_${accountIdWIN.instanceName}.json",
        cacheFileExpirationLimitSec = 15 * 60L
    )

    override fun createObject(jsonStr: String): List<misskey4j.entity.Announcements> {
        return MisskeyObjectFactory2(logger).createAnnouncements(jsonStr)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // Only the response's raw json text is kept here; parsing happens later in createObject.
        val json = Stats.useNetworkConnection {
            val mastodonClient = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger).announcements()
            // the request itself runs on the IO dispatcher
            withContext(Dispatchers.IO) { mastodonClient.announcements() }
        }.json
        logger.dd { "loaded from API[" + json.length.toCommaSeparatedString + "]" }
        return json
    }
}
