/*
 * Fetches one page of Mastodon notifications for either the notifications pane or the reply pane.
 * It hands a pager-notification delegate a request lambda that picks the request by pane type.
 * Each branch runs inside the profile rate-limit wrapper under its own path and action pair, and
 * returns the parsed response with the raw JSON strings that were collected. The reply pane reuses
 * the notifications endpoint and narrows it with type lists. Any other pane type throws.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.entity.Notification

class MastodonNotificationRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        accountIdWin: AccountIdWIN,
        listData: List<ListData>
    ): MergeResult<Notification> {
        return MastodonPagerNotificationRepositoryDelegate(logger)
            .fetchAsync(paneInfo, pager, accountIdWin, listData, coroutineScope, lastRequestDelegate) { client ->
                requireNotNull(client)
                when (paneInfo.type) {
                    PaneType.MST_NOTIFICATIONS -> {
                        val path = "/m/notifications"
                        val action = "getNotifications"
                        lastRequestDelegate.withProfileRateLimit(path, action) {
                            val jsonList = ArrayList<String>()
                            val response = collectJsonToByString(
                                client.notifications.getNotifications(pager.range), jsonList
                            ).execute()
                            MstPageableResultWithJsonDumpList(response, jsonList)
                        }
                    }
                    PaneType.MST_REPLY -> {
                        // mastodon reply (= mentioned)
                        val path = "/m/replies"
                        // The path and action differ from the notifications branch, so the two
                        // panes are passed to the rate limiter under separate keys.
                        val action = "getMentions"
                        lastRequestDelegate.withProfileRateLimit(path, action) {
                            // リプライ以外を除外したリストを取得
                            val jsonList = ArrayList<String>()
                            // The first list holds only Mention and the second holds every other
                            // type except StatusReference. For example, with the types Mention,
                            // Follow and StatusReference, the lists are [Mention] and [Follow],
                            // and StatusReference appears in neither.
                            val response = collectJsonToByString(
                                client.notifications.getNotifications(
                                    pager.range,
                                    listOf(Notification.Type.Mention),
                                    Notification.Type.entries.filter { it != Notification.Type.Mention && it != Notification.Type.StatusReference },
                                ),
                                jsonList
                            ).execute()
                            MstPageableResultWithJsonDumpList(response, jsonList)
                        }
                    }
                    else -> {
                        // Both rate-limited branches return the same result type, so adding a pane
                        // type means adding a branch here rather than changing the delegate call.
                        throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
                    }
                }
            }
    }
}
