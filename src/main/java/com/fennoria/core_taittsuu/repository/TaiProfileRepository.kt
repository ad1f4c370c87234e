/*
 * Loads the profile JSON for one screen name through the account's Taittsuu instance and builds a
 * TaiProfileResult from it, caching the raw text per account.
 */
package com.fennoria.core_taittsuu.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_taittsuu.BrisatroUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ScreenName
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import brisatro.TaittsuuObjectFactory
import brisatro.entity.TaiProfileResult

class TaiProfileRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
    private val screenName: ScreenName,
) : AbstractCacheFileRepository2<TaiProfileResult>(logger) {

    /**
     * The screen name is part of the filename, so each profile gets its own cache file under the
     * same account, with a 300-second expiration limit.
     */
    override val store = AccountCacheFileDataStore2(
        accountId = accountIdWIN.accountId,
        cacheFilename = "tai_profile_${screenName.rawValue}.json",
        cacheFileExpirationLimitSec = 300
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var jsonText = ""
        Stats.useNetworkConnection {
            val taittsuu = BrisatroUtil.getTaittsuuInstance(accountIdWIN, logger)
            val response = taittsuu.methods.profile(screenName.rawValue)
            // A null json in the response becomes an empty string, so this method never returns
            // null.
            jsonText = response.json ?: ""
        }
        return jsonText
    }

    override fun createObject(jsonText: String): TaiProfileResult {
        return TaittsuuObjectFactory(logger).createTaiProfileResult(jsonText)
    }
}
