/*
 * Caches one Bluesky chat conversation per account as a JSON file whose name includes the convo id
 * and whose store is given a lifetime of 1800 seconds. loadJsonFromAPI fetches the raw JSON with a
 * getConvo call, and createObject turns stored or fetched text into a ConvoGetConvoResponse.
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
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetConvoRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetConvoResponse

class BsFileChatRepository(
    private val accountIdWIN: AccountIdWIN,
    val convoId: String,
    logger: MyLogger,
) :
    AbstractCacheFileRepository2<ConvoGetConvoResponse>(logger) {

    // cache is valid for 30 minutes
    override val store = AccountCacheFileDataStore2(
        accountIdWIN.accountId,
        "bs_chat_$convoId.json",
        1800L
    )

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }
        // Starts empty and is filled by the assignment inside the useNetworkConnection lambda; the
        // function returns whatever that assignment stored.
        var jsonText = ""
        Stats.useNetworkConnection {
            jsonText = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { bskyClient ->
                LastBlueskyRequestDelegate(logger).withProfile("/b/getConvo", "getConvo") {
                    ConvoGetConvoRequest(bskyClient.authProvider)
                        .apply {
                            // The qualified this is required because inside apply the bare name
                            // convoId refers to the request's own property, not the repository's
                            // field.
                            convoId = this@BsFileChatRepository.convoId
                        }.let {
                            bskyClient.chat().convo().getConvo(it)
                        }

                }
            }.json
        }
        return jsonText
    }

    /**
     * Parsing is handed to BlueskyObjectFactory using this repository's logger.
     */
    override fun createObject(json: String): ConvoGetConvoResponse {
        return BlueskyObjectFactory(logger).getConvoResponseFromJson(json)
    }
}
