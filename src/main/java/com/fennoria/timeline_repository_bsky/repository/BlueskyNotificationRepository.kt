/*
 * Fetches one page of Bluesky notifications for an account and keeps the raw JSON of each one,
 * keyed by its cid, next to the decoded objects. fetchAsync hands a fresh
 * BlueskyNotificationRepositoryDelegate a lambda that receives a BlueskyClient. For notification
 * panes, that lambda goes through lastRequestDelegate.withProfileRateLimit into getNotifications.
 * getNotifications calls listNotifications with the pager's cursor and splits the raw response
 * body with collectJson.
 */
package com.fennoria.timeline_repository_bsky.repository

import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyResultWithJsonDumpList
import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsPager

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

import org.koin.core.component.KoinComponent

import work.socialhub.kbsky.api.entity.app.bsky.notification.NotificationListNotificationsRequest
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BlueskyNotificationRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) : KoinComponent {

    private suspend fun getNotifications(
        accountIdWin: AccountIdWIN,
        client: BlueskyClient,
        pager: BsPager,
    ): BlueskyResultWithJsonDumpList<NotificationListNotificationsNotification> {
        logger.dd { "accountId[${accountIdWin.accountId}]" }

        val api = client.bluesky.notification()
        // Each request asks for at most 50 notifications, and pager.cursor selects which page
        // comes back.
        val request = NotificationListNotificationsRequest(client.authProvider).also {
            it.limit = 50
            it.cursor = pager.cursor
        }
        val response = api.listNotifications(request)

        // collect json
        val jsonDumpList = collectJson(response.json)

        val response2 = response.data
        return BlueskyResultWithJsonDumpList(response2.notifications, response2.cursor, jsonDumpList, true)
    }

    /**
     * Returns one entry per element of the top-level notifications array, in array order, each
     * pairing the element's cid with its JSON text. If that key is absent, the result is empty.
     * Each element is decoded a second time only to read its cid, so an element that fails to
     * decode throws and aborts the whole page.
     */
    private fun collectJson(json: String): List<JsonDumpDataByString> {
        val jsonDumpList = ArrayList<JsonDumpDataByString>()
        Json.parseToJsonElement(json).jsonObject["notifications"]?.run {
            val array = this.jsonArray
            repeat(array.size) { index ->
                val jsonNotification = array[index].toString()
                val notification = _InternalUtility.json.decodeFromString<NotificationListNotificationsNotification>(
                    jsonNotification,
                )
                jsonDumpList += JsonDumpDataByString(notification.cid, jsonNotification)
            }
            logger.dd { "jsonDumpList[${jsonDumpList.size}]" }
            // This return exits collectJson from inside run; without it, a found array would still
            // fall through to emptyList.
            return jsonDumpList
        }
        return emptyList()
    }

    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: BsPager,
        accountIdWin: AccountIdWIN,
        accountDbMinutesAgoList: List<ListData>,
    ): MergeResult<NotificationListNotificationsNotification> {
        // A new delegate is built on every call, so it carries no state between fetches beyond the
        // logger, scope and lastRequestDelegate passed into it.
        return BlueskyNotificationRepositoryDelegate(logger)
            .fetchAsync(
                paneInfo,
                pager,
                accountIdWin,
                accountDbMinutesAgoList,
                coroutineScope,
                lastRequestDelegate,
                { blueskyClient ->
                    when (paneInfo.type) {
                        // Only notification panes are handled; any other pane type throws
                        // IllegalStateException from inside the lambda.
                        PaneType.BS_NOTIFICATIONS -> {
                            lastRequestDelegate.withProfileRateLimit(
                                "/b/notifications",
                                "getNotifications",
                            ) {
                                // The page fetched here runs inside withProfileRateLimit under the
                                // two labels above, and its result becomes the lambda's result.
                                getNotifications(accountIdWin, blueskyClient, pager)
                            }
                        }
                        else -> {
                            // ここには来ない想定
                            throw IllegalStateException("illegal paneType[${paneInfo.type}]")
                        }
                    }
                },
            )
    }
}
