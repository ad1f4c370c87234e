/*
 * Resolves a Bluesky handle to its identity record and caches the raw JSON in a file per account
 * and per handle. The abstract base drives the flow. This subclass supplies the cache store, the
 * JSON-to-object conversion and the network fetch. Only loadJsonFromAPI touches the network;
 * createObject turns its text, or text read back from the store, into the response type.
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
import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleRequest
import work.socialhub.kbsky.api.entity.com.atproto.identity.IdentityResolveHandleResponse

class BsFileResolveHandleRepository(
    private val accountIdWIN: AccountIdWIN,
    private val handle: String,
    logger: MyLogger,
) : AbstractCacheFileRepository2<IdentityResolveHandleResponse>(logger) {

    /**
     * The handle is part of the file name, so each handle looked up by an account gets its own
     * cache file.
     */
    override val store = AccountCacheFileDataStore2(
        accountIdWIN.accountId,
        "bs_resolve_handle_${handle}.json",
        86400
    )

    override fun createObject(text: String): IdentityResolveHandleResponse {
        return BlueskyObjectFactory(logger).resolveHandleResponseJsonToObject(text)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API" }

        // Set from inside the nested callbacks; if no assignment happens, the empty initial value
        // is what gets returned.
        var jsonText = ""
        Stats.useNetworkConnection {
            LastBlueskyRequestDelegate(logger).withProfile("/b/resolveHandle", "resolveHandle") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    val apiResponse = client.bluesky.identity().resolveHandle(
                        IdentityResolveHandleRequest().apply {
                            // Inside apply, a bare "handle" means the request's property, so the
                            // repository's field needs the qualified this. For example, "@alice"
                            // becomes "alice" and is sent as "alice.bsky.social", while
                            // "@alice.example.com" is sent unchanged.
                            val name = this@BsFileResolveHandleRepository.handle.removePrefix("@")
                            // ドメインが省略されているときはドメインを付与する
                            handle = if (!name.contains(".")) name + ".bsky.social" else name
                        }
                    )
                    // The unparsed JSON is kept so that the base class can store text, and
                    // createObject parses it later.
                    jsonText = apiResponse.json
                }
            }
        }
        return jsonText
    }
}
