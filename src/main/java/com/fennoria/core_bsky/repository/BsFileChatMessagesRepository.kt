/*
 * Supplies the abstract cache repository with a per-conversation file store, a parser that turns
 * stored JSON into a messages response, and a loader that fetches that conversation's messages as
 * raw JSON from the chat API. The cache file name and the API request both use convoId.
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
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetMessagesRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetMessagesResponse

class BsFileChatMessagesRepository(
    private val accountIdWIN: AccountIdWIN,
    private val convoId: String,
    logger: MyLogger,
) : AbstractCacheFileRepository2<ConvoGetMessagesResponse>(logger) {

    /**
     * The file name embeds convoId, so each conversation of an account gets its own cache file.
     */
    override val store = AccountCacheFileDataStore2(accountIdWIN.accountId, "bs_messages_${convoId}.json", 300)

    override fun createObject(contentsJson: String): ConvoGetMessagesResponse {
        return BlueskyObjectFactory(logger).createChatMessagesForAndroidCache(contentsJson)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // API取得
        var jsonText = ""
        Stats.useNetworkConnection {
            val r = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                val lastRequest = LastBlueskyRequestDelegate(logger)
                lastRequest.withProfile("/b/getMessages", "getMessages") {
                    client.chat().convo().getMessages(
                        ConvoGetMessagesRequest(client.authProvider).apply {
                            // Qualified with the class label because inside apply a bare convoId
                            // would refer to the request's own property.
                            convoId = this@BsFileChatMessagesRepository.convoId
                        }
                    )
                }
            }
            // Only the response's raw JSON text leaves the block and is returned.
            jsonText = r.json
        }
        return jsonText
    }
}
