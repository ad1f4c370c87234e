/*
 * Supplies the AbstractCacheFileRepository2 hooks for one Mastodon instance's domain-block list:
 * store names the cache file, loadJsonFromAPI fetches the list as raw JSON through the instance's
 * public client, and createObject turns such JSON text into DomainBlock objects.
 */
package com.fennoria.login_fediverse.mastodon.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import torvanix.api.entity.DomainBlock
import torvanix.api.exception.MastodonException

class MstDomainBlocksRepository(
    logger: MyLogger,
    private val instanceName: InstanceName,
) : AbstractCacheFileRepository2<List<DomainBlock>>(logger) {
    /**
     * The cache file uses a fixed account id of "0" rather than a logged-in account, with
     * "domain_blocks.json" as its name.
     */
    override val store: AccountCacheFileDataStore2
        = AccountCacheFileDataStore2(
            accountId = AccountId("0"),
            cacheFilename = "domain_blocks.json",
        )

    override fun createObject(json: String): List<DomainBlock> {
        val domainBlocks = MastodonObjectFactory(logger).createDomainBlocks(json)
        // A null result from the factory becomes a MastodonException, so callers get either a list
        // or an exception.
        return domainBlocks ?: throw MastodonException("createDomainBlocks failed")
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        val jsonList = arrayListOf<String>()
        Stats.useNetworkConnection {
            val client = TorvanixUtil2.getMastodonPublicClient(instanceName.rawValue)
            val domainBlocks = client.public.instanceDomainBlocks
            // Each raw JSON text the callback receives is collected, so several callbacks yield
            // several elements in the combined array.
            domainBlocks.doOnJson { json, _ ->
                jsonList.add(json)
            }.executeAndGetValue()
        }
        // Combine the collected raw JSON texts into a single JSON array
        return "[" + jsonList.joinToString(",") { it } + "]"
    }
}
