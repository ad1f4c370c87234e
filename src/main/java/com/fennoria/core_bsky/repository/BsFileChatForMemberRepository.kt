/*
 * Looks up the chat conversation between the signed-in account and one target user, caching the
 * raw JSON in a per-account file keyed by the target's DID. The base repository chooses between
 * the cache and loadJsonFromAPI, then decodes the JSON with createObject.
 */
package com.fennoria.core_bsky.repository

import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.logAndWrap
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetConvoForMembersRequest
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetConvoForMembersResponse
import work.socialhub.kbsky.internal.share._InternalUtility

class BsFileChatForMemberRepository(
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
    val targetUserDid: String,
) : AbstractCacheFileRepository2<ConvoGetConvoForMembersResponse>(logger) {

    override fun createObject(jsonText: String): ConvoGetConvoForMembersResponse {
        val factory = BlueskyObjectFactory(logger)
        return try {
            // The response is decoded with kbsky's shared Json instance rather than a
            // BlueskyObjectFactory method. Any decode failure is passed to factory.logAndWrap, and
            // whatever that returns is thrown.
            _InternalUtility.json.decodeFromString(ConvoGetConvoForMembersResponse.serializer(), jsonText)
        } catch (e: Exception) {
            throw factory.logAndWrap(e, e)
        }
    }

    /**
     * No lifetime argument is passed here, unlike the DID details store, so the data store's own
     * default applies.
     */
    override val store = AccountCacheFileDataStore2(accountIdWIN.accountId, "bs_chat_for_member_$targetUserDid.json")

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }

        var jsonText = ""
        Stats.useNetworkConnection {
            // The value returned by the inner lambda, which is the getConvoForMembers response,
            // becomes this call's result. The account and logger are handed to
            // executeWithAutoRefresh along with the request.
            val response = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { bsky ->
                LastBlueskyRequestDelegate(logger).withProfile("/b/getConvoForMembers", "getConvoForMembers") {
                    logger.dd { "targetId[$targetUserDid]" }
                    bsky.chat().convo().getConvoForMembers(ConvoGetConvoForMembersRequest(bsky.authProvider).also {
                        // The members list holds only the target DID.
                        it.members = buildList {
                            add(targetUserDid)
                        }
                    })
                }
            }
            // Only the raw JSON is kept, so the cache file stores exactly what createObject later
            // decodes.
            jsonText = response.json
        }

        return jsonText
    }
}
