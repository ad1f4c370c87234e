/*
 * Loads up to 100 clips for one account in a single clips list call and returns the response's
 * JSON text. createObject turns text of that shape back into a List<Clip> through
 * MisskeyObjectFactory2. Errors are not caught or mapped here.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import misskey4j.entity.Clip
import jp.quasatro.util.MyLogger
import misskey4j.api.request.ClipsListRequest

class MkyClipsRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger
) : AbstractCacheFileRepository2<List<Clip>>(logger) {
    override val store = AccountCacheFileDataStore2(accountIdWIN.accountId, "mky_clips.json")

    override fun createObject(value: String): List<Clip> {
        return MisskeyObjectFactory2(logger).createMkyClips(value)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var jsonText = ""
        Stats.useNetworkConnection {
            val mky = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
            val request = ClipsListRequest().apply { limit = 100 }
            val clips = mky.clips().list(request)
            logger.dd { "clips: ${request.limit} -> ${clips.get().joinToString { "${it.id} : ${it.name}" }}" }
            // The raw response JSON is returned as it arrived. The parsed list from clips.get() is
            // used only for the debug log.
            jsonText = clips.json
        }
        return jsonText
    }
}
