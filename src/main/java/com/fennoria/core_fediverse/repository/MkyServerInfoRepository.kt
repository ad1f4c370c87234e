/*
 * Fetches a Misskey server's detailed meta information as raw JSON and parses it into a Meta
 * object. It supplies the API loader, the parser and a cache file to AbstractCacheFileRepository2.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Stats
import misskey4j.entity.Meta
import jp.quasatro.util.MyLogger
import misskey4j.api.request.meta.MetaRequest

class MkyServerInfoRepository(
    logger: MyLogger,
    private val instanceName: InstanceName,
) : AbstractCacheFileRepository2<Meta>(logger) {
    /**
     * The file is keyed by instance name under the fixed account id "0", so server info is stored
     * per server rather than per logged-in account.
     */
    override val store = AccountCacheFileDataStore2(
        AccountId("0"),
        "server_info_${instanceName.rawValue}.json"
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var jsonText = ""
        Stats.useNetworkConnection {
            // The instance is looked up by host name alone, with no account involved.
            val instance = MisskeyUtil2.getMisskeyPublicInstance(instanceName.rawValue).meta()
            val request = MetaRequest()
            // detail = true asks the server for the detailed form of meta.
            request.detail = true
            jsonText = instance.meta(request).json
        }
        // The raw JSON text is returned so it can be stored as is and parsed later by
        // createObject.
        return jsonText
    }

    override fun createObject(s: String): Meta {
        return MisskeyObjectFactory2(logger).createMeta(s)
    }
}
