/*
 * Keeps a Misskey account's antenna list in a per-account JSON cache file, fetched with the
 * misskey4j antennas list request. The store names the file, loadJsonFromAPI returns the raw
 * response text and logs each antenna, and createObject parses that text into antenna entities.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MkyAntennasRepository(
    private val accountIdWIN: AccountIdWIN,
    mainLooperHandlerLogger: MyLogger
) : AbstractCacheFileRepository2<List<misskey4j.entity.Antenna>>(mainLooperHandlerLogger) {

    /**
     * No expiration is passed, so the store's default lifetime applies, and the filename carries
     * no instance name.
     */
    override val store = AccountCacheFileDataStore2(
        accountId = accountIdWIN.accountId,
        cacheFilename = "mky_antennas.json",
    )

    override fun createObject(jsonStr: String): List<misskey4j.entity.Antenna> {
        return MisskeyObjectFactory2(logger).createMkyAntennas(jsonStr)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var jsonText = ""
        Stats.useNetworkConnection {
            val mastodonClient = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            // the request itself runs on the IO dispatcher
            val result = withContext(Dispatchers.IO) { mastodonClient.antennas().list() }
            // Each antenna is logged as "id : name", and the entries are joined with ", ".
            logger.dd { "antennas: " + result.get().joinToString { "${it.id} : ${it.name}" } }
            jsonText = result.json
        }
        // Holds the text assigned inside the network block, or the empty start value if that
        // assignment was never reached.
        return jsonText
    }
}
