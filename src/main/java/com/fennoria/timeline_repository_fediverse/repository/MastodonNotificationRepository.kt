/*
 * Fetches one page of notifications for a pane through a new
 * MastodonPagerNotificationRepositoryDelegate, which supplies the client and whose MergeResult is
 * returned unchanged. The request lambda picks the call by pane type: MST_NOTIFICATIONS passes
 * only the page range, while MST_REPLY narrows the results to mentions. Each branch runs inside
 * withProfileRateLimit under its own key and pairs the response with the JSON collected during
 * execution.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.entity.Notification

class MastodonNotificationRepository(
    private val logger: MyLogger,
    val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun fetchAsync(
        info: PaneInfo,
        pager: MstPager,
        win: AccountIdWIN,
        list: List<ListData>
    ): MergeResult<Notification> {
        return MastodonPagerNotificationRepositoryDelegate(logger).fetchAsync(
            info,
            pager,
            win,
            list,
            coroutineScope,
            lastRequestDelegate
        ) { client ->
            when (info.type) {
                PaneType.MST_NOTIFICATIONS -> {
                    // Both panes call getNotifications, but each passes its own path key and
                    // method name to withProfileRateLimit.
                    lastRequestDelegate.withProfileRateLimit("/m/notifications", "getNotifications") {

                        val jsonList = ArrayList<JsonDumpDataByString>()
                        // Only the page range is passed, so no type filter is applied and this
                        // pane receives every notification type in the page.
                        val call = client.notifications.getNotifications(pager.range)
                            .collectJsonToByString(jsonList)
                        val response = call.execute()
                        MstPageableResultWithJsonDumpList(response, jsonList)
                    }
                }
                PaneType.MST_REPLY -> {
                    lastRequestDelegate.withProfileRateLimit("/m/replies", "getMentions") {
                        val jsonList = ArrayList<JsonDumpDataByString>()

                        // only mentions: every other type except StatusReference is excluded
                        val call = client.notifications.getNotifications(
                            pager.range,
                            listOf(Notification.Type.Mention),
                            Notification.Type.entries.filter {
                                // The first list asks for Mention alone, and this filter leaves
                                // out both Mention and StatusReference, so StatusReference lands
                                // in neither list.
                                it!= Notification.Type.Mention && it!= Notification.Type.StatusReference
                            }.toList<Notification.Type>()
                        ).collectJsonToByString(jsonList)
                        // execute() runs after collectJsonToByString has wrapped the call, so
                        // jsonList is filled by the time it is bundled with the response.
                        val response = call.execute()
                        MstPageableResultWithJsonDumpList(response, jsonList)
                    }

                }
                else -> {
                    // Any other pane type, MST_DM_THREAD_LIST included, throws here, so callers
                    // must route only these two types to this repository.
                    throw IllegalStateException("illegal paneType[${info.type}]")
                }
            }

        }
    }
}
