/*
 * Fetches Bluesky notifications one page at a time and keeps each notification's raw JSON
 * alongside its decoded form. fetchAsync hands a fetch lambda to
 * BlueskyNotificationRepositoryDelegate, together with the shared coroutine scope and
 * lastRequestDelegate, and the lambda runs getNotifications inside withProfileRateLimit.
 * getNotifications calls listNotifications with the pager's cursor, and collectJson parses the
 * same response body again so that each notification's raw text can be paired with its cid.
 */
package com.fennoria.timeline_repository.repository_bsky

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent
import work.socialhub.kbsky.api.entity.app.bsky.notification.NotificationListNotificationsRequest
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BlueskyNotificationRepository(
    private val logger: MyLogger,
    val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {

    fun getNotifications(accountIdWIN: AccountIdWIN, client: BlueskyClient, pager: BsPager): BlueskyResultWithJsonDumpList<NotificationListNotificationsNotification> {

        logger.dd { "accountId[${accountIdWIN.accountId}]" }

        // Each request asks for at most 50 items, and the pager's cursor selects the page; the
        // returned list.cursor goes back in the result for the next request.
        val response = client.bluesky.notification().listNotifications(
            NotificationListNotificationsRequest(client.authProvider).apply {
                this.limit = 50
                this.cursor = pager.cursor
            }
        )
        val list = response.data
        // response.json is the body of this same call, so the dumps line up with
        // list.notifications without a second request.
        val rawJsonList = collectJson(response.json)

        return BlueskyResultWithJsonDumpList(
            list.notifications,
            list.cursor,
            rawJsonList,
            true
        )
    }

    private fun collectJson(response: String): List<JsonDumpDataByString> {
        val resultRawJsonList = mutableListOf<JsonDumpDataByString>()

        // Keep the raw JSON of each notification, keyed by its cid
        val jsonElement = Json.parseToJsonElement(response)
        val jsonDumpList = jsonElement.jsonObject["notifications"]

        // If the body has no notifications key, the result is an empty list rather than an error;
        // a value that is present but not an array makes jsonArray throw.
        val list = jsonDumpList ?: return emptyList()
        resultRawJsonList.addAll(list.jsonArray.mapIndexed { _, jsonDumpListItem ->
            val jsonDump = jsonDumpListItem.toString()
            // Each element is decoded only to read its cid; the stored string is the element's own
            // serialized JSON, not a copy made from the decoded object.
            val item = _InternalUtility.json.decodeFromString<NotificationListNotificationsNotification>(jsonDump)
            JsonDumpDataByString(
                item.cid, jsonDump
            )
        })
        logger.dd { "jsonDumpList[${resultRawJsonList.size}]" }
        return resultRawJsonList
    }

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: BsPager,
        accountIdWIN: AccountIdWIN,
        tabIdAndPageList: List<ListData>,
    ): MergeResult<NotificationListNotificationsNotification> {

        return BlueskyNotificationRepositoryDelegate(logger).fetchAsync(
            paneInfo,
            pager,
            accountIdWIN,
            tabIdAndPageList,
            coroutineScope,
            lastRequestDelegate,
        ) { client ->

            val list = when (paneInfo.type) {
                // Only BS_NOTIFICATIONS is handled here; any other pane type throws inside the
                // lambda, so only notification panes may be routed to this repository.
                PaneType.BS_NOTIFICATIONS -> {
                    lastRequestDelegate.withProfileRateLimit(
                        "/b/notifications",
                        "getNotifications"
                    ) {
                        getNotifications(accountIdWIN, client, pager)
                    }
                }
                else -> {
                    throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
                }
            }

            list
        }
    }
}
