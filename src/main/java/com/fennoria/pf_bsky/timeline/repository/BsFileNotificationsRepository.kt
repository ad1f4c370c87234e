/*
 * Keeps the account's Bluesky notification list as JSON in a per-account cache file with a one-day
 * lifetime, and rebuilds the response object from that text. The overridden members feed the
 * inherited caching logic: `store` names the file, `createObject` parses cached text, and
 * `loadJsonFromAPI` fetches fresh text. The fetch is nested inside `Stats.useNetworkConnection`,
 * then `LastBlueskyRequestDelegate.withProfile`, then `Bsky4JUtil2.executeWithAutoRefresh`.
 */
package com.fennoria.pf_bsky.timeline.repository

import com.fennoria.android_core.repository.AbstractCacheFileRepository
import com.fennoria.android_core.repository.AccountCacheFileDataStore
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BlueskyObjectFactory
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.api.app.bsky.NotificationResource
import work.socialhub.kbsky.api.entity.app.bsky.notification.NotificationListNotificationsRequest
import work.socialhub.kbsky.api.entity.app.bsky.notification.NotificationListNotificationsResponse

class BsFileNotificationsRepository (
    private val accountIdWIN: AccountIdWIN,
    logger: MyLogger,
) : AbstractCacheFileRepository<NotificationListNotificationsResponse>(logger) {

    companion object {
        private const val FILTER = "bs_notifications.json"
        /**
         * 24 × 60 × 60 = 86,400, one day counted in seconds.
         */
        private const val LIFETIME_24H = 24 * 60 * 60L
        private const val LOAD_FROM_API_MESSAGE = "load from API"
    }

    /**
     * Keyed by account id as well as file name, so each account gets its own cache file.
     */
    override val store: AccountCacheFileDataStore = AccountCacheFileDataStore(accountIdWIN.accountId, FILTER, LIFETIME_24H)

    override fun createObject(jsonText: String): NotificationListNotificationsResponse {
        return BlueskyObjectFactory(logger).createNotificationListNotificationsResponse(jsonText)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd {
            LOAD_FROM_API_MESSAGE
        }

        // This is a `var` because it is assigned from inside the nested lambdas. It keeps its
        // initial value if the innermost block never runs.
        var jsonText: String = ""
        Stats.useNetworkConnection {
            LastBlueskyRequestDelegate(logger).withProfile(
                "/b/listNotifications",
                "listNotifications"
            ) {
                Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client: BlueskyClient ->
                    // Bluesky 通知取得
                    val request = NotificationListNotificationsRequest(client.authProvider)
                    // At most 50 notifications are requested, and no cursor is set, so only the
                    // first page is fetched.
                    request.limit = 50
                    val service: NotificationResource = client.bluesky.notification()
                    val response = service.listNotifications(request)
                    response.data
                    // Keeps the raw JSON text, which is the same form that `createObject` parses.
                    jsonText = response.json
                }
            }
        }
        return jsonText
    }
}
