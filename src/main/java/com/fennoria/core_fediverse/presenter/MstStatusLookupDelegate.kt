/*
 * Looks up a status by its URL, searching the server of the account identified by win through a
 * Mastodon client built by TorvanixUtil2. The network call runs on Dispatchers.IO inside
 * CoroutineUtil.progressDialog. A MastodonException is logged, passed to the injected EventBus and
 * turned into a null result. The Status overload forwards the status's url.
 */
package com.fennoria.core_fediverse.presenter

import android.content.Context
import com.fennoria.android_core.EventBus
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstStatusLookupDelegate(
    private val logger: MyLogger,
    private val context: Context
) : KoinComponent {
    private val eventBus: EventBus by inject()

    // ステータスURLからステータス取得
    suspend fun findStatusOnOtherInstance(url: String, win: AccountIdWIN): Status? {
        logger.dd { "start: url[$url]" }

        return CoroutineUtil.progressDialog(context, "Loading...", true) {
            try {
                // The search runs on Dispatchers.IO, and the first matching status is kept, or
                // null when the search returns none.
                val newStatus = withContext(Dispatchers.IO) {
                    // URLから検索
                    val client = TorvanixUtil2.getMastodonClient(win, logger)
                    val results =
                        client.search.getSearch2(url, true).executeAndGetValue()
                    results.statuses.firstOrNull()
                }
                logger.dd { "new id[${newStatus?.id}]" }
                newStatus
            } catch (e: MastodonException) {
                logger.ee("catch")
                eventBus.handleException(e)
                null
            }
        }
    }

    suspend fun findStatusOnOtherInstance(status: Status, win: AccountIdWIN): Status? {
        return findStatusOnOtherInstance(status.url, win)
    }

}
