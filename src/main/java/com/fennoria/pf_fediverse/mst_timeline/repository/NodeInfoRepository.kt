/*
 * Downloads a host's nodeinfo 2.0 JSON and decodes it into NodeInfo, feeding both steps to the
 * base repository with a per-host store file. Download and decode failures surface as exceptions,
 * never as null.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core.util.TPDownloadUtil2
import com.fennoria.core_fediverse.MstConstants2
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent

class NodeInfoRepository(logger: MyLogger, host: String) : AbstractCacheFileRepository2<NodeInfo>(logger), KoinComponent {
    /**
     * The file name embeds the host under account 0, so each server keeps a separate entry.
     */
    override val store = AccountCacheFileDataStore2(
        AccountId("0"), "nodeinfo_$host.json"
    )

    val nodeInfoUrl = "https://$host/nodeinfo/2.0"

    override suspend fun loadJsonFromAPI(): String {
        return TPDownloadUtil2.downloadString(nodeInfoUrl) ?: throw Exception("Failed to load nodeinfo from $nodeInfoUrl")
    }

    override fun createObject(jsonString: String): NodeInfo {
        return try {
            MstConstants2.json.decodeFromString(NodeInfo.serializer(), jsonString)
        } catch (e: Throwable) {
            // Logs, then rethrows so the caller still sees the decode failure.
            logger.ee(e)
            throw e
        }
    }
}
