/*
 * Loads one page of Misskey notifications for a pane and merges it into the stored list. A new
 * MisskeyPagerNotificationRepositoryDelegate drives each fetch and calls back with the client; the
 * callback sends the notifications request inside lastRequestDelegate.withProfileRateLimit and
 * returns the items with their JSON dumps.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import lw.x_2
import yv.b_2

class MisskeyNotificationRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MkyPager,
        accessInfo: AccountIdWIN,
        myStore: List<ListData>
    ): MergeResult<x_2> {
        // The delegate is built fresh on every call, so nothing carries over between fetches
        // except the shared lastRequestDelegate and coroutineScope.
        return MisskeyPagerNotificationRepositoryDelegate(logger).fetchAsync(
            paneInfo,
            pager,
            accessInfo,
            myStore,
            coroutineScope,
            lastRequestDelegate,
        ) { misskey ->
            when (paneInfo.type) {
                // Only MKY_NOTIFICATIONS is handled; any other pane type makes the callback throw
                // IllegalArgumentException.
                PaneType.MKY_NOTIFICATIONS -> {
                    val type = "getNotifications"
                    val path = "/mk/notifications"
                    // The Pair built inside the block is what the delegate receives.
                    lastRequestDelegate.withProfileRateLimit(path, type) {
                        val noteRequest = b_2().also {
                            // The pager's position is copied onto b_2 before the request is sent.
                            it.setPager(pager)
                        }
                        val response = misskey.o().notifications(noteRequest)
                        val json = response.b
                        // When b is null an empty string is parsed instead, so the call never
                        // receives null.
                        val jsonDumps = MisskeyRepositoryUtil.convertToJsonDumpList(json ?: "")
                        val notifications = response.a.toList()
                        Pair(notifications, jsonDumps)
                    }
                }
                else -> throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
            }
        }
    }
}
