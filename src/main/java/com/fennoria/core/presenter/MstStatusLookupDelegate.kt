/*
 * Looks up the given status by its URL using the Mastodon client of the account identified by win.
 * The search runs on the IO dispatcher while a progress dialog is shown. The first matching status
 * is returned, or null if there is none.
 */
package com.fennoria.core.presenter

import android.content.Context
import com.fennoria.domain.AccountIdWIN
import com.fennoria.core_fediverse.MstUtil2 as MstUtil
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.Status
import torvanix.api.exception.MastodonException
import torvanix.api.method.search

class MstStatusLookupDelegate(
    private val logger: MyLogger,
    private val context: Context
) {
    suspend fun findStatusOnOtherInstance(status: Status, win: AccountIdWIN): Status? {
        val originalUrl = status.url
        logger.dd("start: url[$originalUrl]")
        return CoroutineUtil.progressDialog(context, "Loading...", true) {
            try {
                val resultStatus = withContext(Dispatchers.IO) {
                    val client = TorvanixUtil.getMastodonClient(win, logger)
                    client.search.search2(originalUrl, true)
                        .execute().statuses.firstOrNull()
                }
                // w/ 成功
                logger.dd("new id[${resultStatus?.id}]")
                resultStatus
            } catch (e: MastodonException) {
                logger.ee("catch")
                MstUtil.ee(e)
                CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e)
                null
            }
        }
    }
}
