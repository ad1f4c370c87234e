/*
 * Resolves a status by URL through the given account's server search, returning that server's copy
 * or null. The Status overload delegates here; the search runs in the network context and keeps
 * only the first status result.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import kotlin.coroutines.cancellation.CancellationException
import torvanix.api.entity.Status

class MstStatusLookupUseCase(private val logger: MyLogger) {

    suspend fun findStatusOnOtherInstance(status: Status, win: AccountIdWIN): Status? {
        // A status without a URL throws here, outside the try, so the caller gets the exception
        // instead of null.
        return findStatusOnOtherInstance(status.url!!, win)
    }

    suspend fun findStatusOnOtherInstance(url: String, accountIdWIN: AccountIdWIN): Status? {
        logger.dd { "start: url[$url]" }
        return try {
            CoroutineUtil2.withNetworkContext {
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                val results = client.getSearch().getSearch2(url, true).executeAndGetValue()
                logger.dd { "new id[${results.statuses.firstOrNull()?.id}]" }

                results.statuses.firstOrNull()
            }

        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not swallowed as a null result.
            throw e
        } catch (e: Exception) {
            logger.ee("catch", e)
            null
        }
    }


}
