/*
 * Provides the online user count of a Misskey instance. The count is cached in a file per instance
 * under the fixed account ID "0". The overrides supply the cache store, the API call and the
 * JSON-to-Long conversion that the abstract base class works with.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger

class MkyOnlineUsersCountRepository(
    private val instanceName: InstanceName,
    logger: MyLogger
) : AbstractCacheFileRepository2<Long>(logger) {

    /**
     * The instance name in the file name keeps each instance's count separate. The expiration
     * limit is 60 * 60 = 3600 seconds, one hour.
     */
    override val store = AccountCacheFileDataStore2(
        accountId = AccountId("0"),
        cacheFilename = "mky_online_users_count_${instanceName.rawValue}.json",
        cacheFileExpirationLimitSec = 60 * 60L
    )

    override fun createObject(json: String): Long {
        val userCountFed = MisskeyObjectFactory2(logger).createOnlineUsersCount(json)
        return userCountFed.count
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        return Stats.useNetworkConnection {
            val misskey = MisskeyUtil2.getMisskeyPublicInstance(instanceName.rawValue).meta()
            // Returns the raw JSON text rather than the parsed count, so the same text can later
            // be turned into a Long by createObject.
            misskey.getOnlineUsersCount().json
        }
    }
}
