/*
 * Sets or clears the pinned post on the Bluesky profile of the account held in accountIdWIN. Each
 * method switches to the network coroutine context and logs a start line. It wraps its work in a
 * fresh LastBlueskyRequestDelegate under its own path and label. Inside that, it sends one
 * updateProfile request through Bsky4JUtil2.executeWithAutoRefresh.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorUpdateProfileRequest
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef

class BsPinRepository(
    private val accountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    suspend fun pin(cid: String, uri: String) {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "start[$cid], [$uri]" }
            // A new delegate is built on every call, so pin and unpin share no request state
            // through it.
            val delegate = LastBlueskyRequestDelegate(logger = logger)
            delegate.withProfile("/b/pin", "pin") {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    val ref = RepoStrongRef(uri, cid)
                    client.bluesky.actor().updateProfile(
                        ActorUpdateProfileRequest(
                            client.authProvider,
                            pinnedPost = ref,
                        )
                    )
                }
            }
        }
    }

    suspend fun unpin() {
        CoroutineUtil2.withNetworkContext {
            logger.dd { "start" }
            val delegate = LastBlueskyRequestDelegate(logger = logger)
            delegate.withProfile("/b/unpin", "unpin") {
                // Unpinning sets clearPinnedPost instead of passing a reference, which is why this
                // method takes no cid or uri.
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    client.bluesky.actor().updateProfile(
                        ActorUpdateProfileRequest(
                            client.authProvider,
                            clearPinnedPost = true,
                        )
                    )
                }
            }
        }
    }
}
