/*
 * Favourites and unfavourites one status for the account in accountIdWIN, following the same
 * pattern as the boost calls. Each method switches through CoroutineUtil2.withNetworkContext, logs
 * the status id, issues the request inside LastMastodonRequestDelegate.withProfile, then logs
 * completion. The response value is dropped, so callers learn only whether the call finished.
 */
package com.fennoria.pf_fediverse.mst_timeline.repository

import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger

class MstFavoriteRepository(private val accountIdWIN: AccountIdWIN, private val logger: MyLogger) {

    suspend fun addFavorite(statusId: String) = CoroutineUtil2.withNetworkContext {
        logger.dd { "addFavorite start: statusId[$statusId]" }

        // The two strings label this request and name the client method, and the client is
        // obtained per call.
        LastMastodonRequestDelegate(logger).withProfile("/m/AddFavorite", "postFavourite") {
            TorvanixUtil2.getMastodonClient(accountIdWIN, logger).statuses.postFavourite(statusId).executeAndGetValue()
        }

        logger.dd { "addFavorite done" }
    }

    suspend fun removeFavorite(statusId: String) = CoroutineUtil2.withNetworkContext {
        logger.dd { "removeFavorite start: statusId[$statusId]" }

        LastMastodonRequestDelegate(logger).withProfile("/m/RemoveFavorite", "postUnfavourite") {
            TorvanixUtil2.getMastodonClient(accountIdWIN, logger).statuses.postUnfavourite(statusId).executeAndGetValue()
        }

        // Logged only if the request block completed without throwing.
        logger.dd { "removeFavorite done" }
    }
}
