/*
 * Fetches the account's Bluesky chat conversation list and keeps it as a JSON cache file through
 * the base repository. loadJsonFromAPI supplies raw JSON text from the network, and createObject
 * turns such text back into a ConvoGetListConvosResponse.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetListConvosRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetListConvosResponse

class BsFileChatListRepository(
    private val accountIdWIN: AccountIdWIN,
    key: String,
    logger: MyLogger,
) : AbstractCacheFileRepository2<ConvoGetListConvosResponse>(logger) {

    /**
     * The key is part of the file name, so each key gets its own cache file under the same
     * account.
     */
    override val store = AccountCacheFileDataStore2(
        accountIdWIN.accountId,
        "bs_chat_list_$key.json",
        1800L,
    )

    /**
     * A new BlueskyObjectFactory is built on every call; it only needs the logger.
     */
    override fun createObject(text: String): ConvoGetListConvosResponse {
        val factory = BlueskyObjectFactory(logger)
        return factory.fromJson<ConvoGetListConvosResponse>(text)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // Declared outside the lambda so the response JSON assigned inside it can be returned
        // afterwards.
        var jsonString = ""
        Stats.useNetworkConnection {
            // The request runs through executeWithAutoRefresh for this account, and withProfile
            // tags it with the endpoint path and name.
            val response = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) {
                LastBlueskyRequestDelegate(logger).withProfile("/b/getListConvos", "getListConvos") {
                    it.chat().convo().getListConvos(
                        ConvoGetListConvosRequest(
                            auth = it.authProvider,
                        ),
                    )
                }
            }
            jsonString = response.json
        }
        return jsonString
    }
}
