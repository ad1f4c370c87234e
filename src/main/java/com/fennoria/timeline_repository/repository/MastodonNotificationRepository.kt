/*
 * Fetches a page of Mastodon notifications and passes the request to
 * MastodonPagerNotificationRepositoryDelegate, which merges them into the pane's list data. The
 * request lambda runs inside the profile rate-limit wrapper. It passes a fresh StatusDumpInfo list
 * to collectJsonTo before execute and returns that list paired with the notifications.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.LastMastodonRequestDelegate
import com.fennoria.db_api.StatusDumpInfo
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MstPager
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.shared_core.util.collectJsonTo
import com.fennoria.timeline_repository.merger.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.method.getNotifications

class MastodonNotificationRepository(
    private val logger: MyLogger,
    private val lastMastodonRequestDelegate: LastMastodonRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: MstPager,
        accountIdWIN: AccountIdWIN,
        statusListData: LinkedList<ListData>
    ): MergeResult<torvanix.api.entity.Notification> {
        return MastodonPagerNotificationRepositoryDelegate(logger).fetchAsync(info, pager, accountIdWIN, statusListData, coroutineScope,
            {
                // Only MST_NOTIFICATIONS panes are handled. Any other pane type throws
                // IllegalArgumentException naming the type, from inside the fetch lambda.
                when (info.type) {
                    PaneType.MST_NOTIFICATIONS -> {
                        lastMastodonRequestDelegate.withProfileRateLimit("/m/notifications", "getNotifications") {
                            // The list is created per request, so entries from earlier requests
                            // are not carried into this result.
                            val list = ArrayList<StatusDumpInfo>()
                            // pager.range sets the bounds of the page being requested.
                            val notifications = it.getNotifications().getNotifications(
                                pager.range
                            ).collectJsonTo(list).execute()
                            Pair(notifications, list)
                        }
                    }
                    else -> throw IllegalArgumentException("illegal paneType[${info.type}]")
                }
            }
        )
    }
}
