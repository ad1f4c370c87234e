/*
 * Fetches one page of Misskey notifications for a pane and merges it into the pane's existing
 * list. The pane info, pager, account and current list go to
 * MisskeyPagerNotificationRepositoryDelegate, and this class supplies only the request step as a
 * lambda. That lambda runs inside the profile rate-limit wrapper and returns the fetched
 * notifications paired with their raw JSON dumps.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.core_fediverse.util.setPager
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import misskey4j.entity.Notification as MkyNotification
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import misskey4j.api.request.notes.NotificationsRequest

class MisskeyNotificationRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope
) {
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: MkyPager,
        win: AccountIdWIN,
        list: List<ListData>
    ): MergeResult<MkyNotification> {
        return MisskeyPagerNotificationRepositoryDelegate(logger).fetchAsync(
            info,
            pager,
            win,
            list,
            coroutineScope,
            lastRequestDelegate
        ) { misskey ->
            // 通知
            when (info.type) {
                // Only the notifications pane type is handled; any other type throws
                // IllegalStateException through error(), so other panes must not be routed here.
                PaneType.MKY_NOTIFICATIONS -> {
                    lastRequestDelegate.withProfileRateLimit("/mk/notifications", "getNotifications") {
                        val params = NotificationsRequest().apply {
                            // The pager sets the paging parameters, so this request fetches the
                            // page the pane asked for.
                            setPager(pager)
                        }
                        val response = misskey.notifications().fetchNotifications(params)
                        // A null response body becomes an empty string, so the converter always
                        // gets a non-null input.
                        val notificationJsonDumpList = MisskeyRepositoryUtil.convertToJsonDumpList(response.json ?: "")
                        val notifications = response.items.toList()
                        notifications to notificationJsonDumpList
                    }
                }
                else -> error("illegal paneType[${info.type}]")
            }
        }
    }
}
