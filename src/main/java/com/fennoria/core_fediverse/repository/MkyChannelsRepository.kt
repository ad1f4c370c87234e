/*
 * Fetches one account's Misskey channels with three API calls: the plain channel list, a channel
 * search and the featured channels. It merges the results, keeps one entry per channel id and
 * encodes them as a JSON array of Channel. The result is the JSON text returned from
 * loadJsonFromAPI. createObject hands cached text of the same shape to MisskeyObjectFactory2 to
 * rebuild the list. Any MisskeyException whose message mentions PERMISSION_DENIED surfaces as
 * NeedReauthException for this account.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.core.NeedReauthException
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import misskey4j.entity.Channel
import misskey4j.MisskeyException
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import misskey4j.api.request.channels.ChannelsFeaturedRequest
import misskey4j.api.request.channels.ChannelsRequest
import misskey4j.api.request.channels.ChannelsSearchRequest

class MkyChannelsRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger
) : AbstractCacheFileRepository2<List<Channel>>(logger) {
    override val store = AccountCacheFileDataStore2(accountIdWIN.accountId, "mky_channels.json")
    private val json = Json {
        ignoreUnknownKeys = true
    }

    override fun createObject(value: String): List<Channel> {
        return MisskeyObjectFactory2(logger).createMkyChannels(value)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        var jsonText = ""
        Stats.useNetworkConnection {
            try {
                val mky = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)

                // Each of the list and search calls asks for at most 30 items, and the featured
                // call sets no limit, so the merged list holds at most 60 channels plus the
                // featured ones before duplicates are dropped.
                val channels = mky.channelsApi().channels(ChannelsRequest().apply {
                    limit = 30
                }).items.toList()
                delay(100)

                val searchedChannels = mky.channelsApi().searchChannels(ChannelsSearchRequest().apply {
                    limit = 30
                }).items.toList()
                delay(100)

                val featuredChannels = mky.channelsApi().featuredChannels(ChannelsFeaturedRequest()).items.toList()

                val list = ArrayList<Channel>()
                list.addAll(channels)
                list.addAll(searchedChannels)
                list.addAll(featuredChannels)

                logger.dd { "channels: " + list.joinToString { "${it.id} : ${it.name}" } }

                // 重複IDを除去
                val idSet = hashSetOf<String>()
                val distinectList = ArrayList<Channel>()
                // HashSet.add returns false for an id already seen, so the first copy wins in the
                // merge order of list, then search, then featured. A channel returned by both the
                // list call and the featured call keeps its place from the list call.
                for (item in list) {
                    if (idSet.add(item.id)) {
                        distinectList.add(item)
                    }
                }
                jsonText = json.encodeToString(kotlinx.serialization.builtins.ListSerializer(Channel.serializer()), distinectList)
            } catch (ex: Throwable) {
                // Only this one message is mapped to a re-auth request. Other failures, and a
                // MisskeyException with a null message, are rethrown unchanged.
                if (ex is MisskeyException) {
                    if (ex.message?.contains("PERMISSION_DENIED") == true) {
                        throw NeedReauthException(accountIdWIN, ex)
                    }
                }
                throw ex
            }
        }
        return jsonText
    }
}
