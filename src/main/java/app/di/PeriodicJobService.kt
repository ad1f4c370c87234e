/*
 * Each method is a stateless dispatch: a when over the ServiceType, or over the ListData subclass,
 * picks the fetcher, checker or notification delegate, which is built fresh on every call, so
 * nothing but the logger outlives a call. The caller owns the lists, sets and map passed in.
 * extractLatestItemFromListData pulls the payload out of a row.
 * processLatestMessageForNotification may store that payload per account, and
 * getMessageHeadingText later turns a stored value into text for the notification.
 */
package app.di

import android.content.Context
import com.fennoria.core_fediverse.MastodonNotificationDelegate
import com.fennoria.core_fediverse.MisskeyNotificationDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.notification
import com.fennoria.core_bsky.status
import com.fennoria.core_tw.listdata.TwStatusListData
import com.fennoria.core_tw.usecase.TwitterNotificationDelegate
import com.fennoria.core_tw.util.StatusListUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MergeResultWithLastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.periodic_job_api.MessageUpdateResult
import com.fennoria.periodic_job_api.PeriodicJobFunctionProvider
import com.fennoria.periodic_job_api.ReplyUpdateResult
import com.fennoria.periodic_job_impl.NotificationTargetChecker
import com.fennoria.timeline_repository_bsky.repository.BsAutoUpdateTabFetcher
import com.fennoria.timeline_repository_fediverse.repository.MkyAutoUpdateTabFetcher
import com.fennoria.timeline_repository_fediverse.repository.MstAutoUpdateTabFetcher
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.entity.Conversation

/**
 * The program's PeriodicJobFunctionProvider: the periodic update's tab updaters hand each
 * service's part of the work (fetching a tab, counting what is new, notifying) to that service's
 * fetcher, notification target checker and notification delegate.
 */
class PeriodicJobService(private val logger: MyLogger) : PeriodicJobFunctionProvider {

    /**
     * The fetcher is chosen by loadFrom, and serviceType plays no part in the choice. A new
     * fetcher is made on each call with the given logger and coroutine scope, so fetch state does
     * not carry over between periodic runs.
     */
    override suspend fun fetchAutoUpdateTab(
        serviceType: ServiceType,
        statusNotification: MyLogger,
        coroutineScope: CoroutineScope,
        paneInfo: PaneInfo,
        listData: LinkedList<ListData>,
        accountId: AccountIdWIN,
        name: String,
        loadFrom: ServiceType,
    ): MergeResultWithLastRequestDelegate {
        // With no else branch this when must cover every ServiceType, so adding a service type
        // fails to compile here until it gets a branch.
        return when (loadFrom) {
            ServiceType.Mastodon -> MstAutoUpdateTabFetcher(statusNotification, coroutineScope).fetch(paneInfo, listData, accountId, name)
            ServiceType.Misskey -> MkyAutoUpdateTabFetcher(statusNotification, coroutineScope).fetch(paneInfo, listData, accountId, name)
            ServiceType.Bluesky -> BsAutoUpdateTabFetcher(statusNotification, coroutineScope).fetch(paneInfo, listData, accountId, name)
            // The tree has no periodic fetcher for these services.
            ServiceType.Twitter, ServiceType.Taittsuu -> throw IllegalStateException("$loadFrom is not supported [$name]")
        }
    }

    /**
     * Filtering is done by NotificationTargetChecker, whose method is picked by serviceType; the
     * pane's settings decide whether reposts, and for Misskey channel notes, count.
     */
    override fun getNotifiablePostCount(
        serviceType: ServiceType,
        statusNotification: MyLogger,
        name: String,
        listData: LinkedList<ListData>,
        accountId: AccountIdWIN,
        count: Int,
        paneInfo: PaneInfo,
        userBlockSet: HashSet<ScreenNameWIN>
    ): Int {
        // The checker gets the blocked-user set, so posts by those users can be left out of the
        // count.
        val checker = NotificationTargetChecker(statusNotification, name, userBlockSet)
        val param = paneInfo.param
        return when (serviceType) {
            ServiceType.Twitter -> checker.getNotifiableTweetsCount(listData, accountId, count, param.retweetDisabled)
            ServiceType.Mastodon -> checker.getNotifiableTootsCount(listData, accountId, count, param.retweetDisabled)
            // Renotes are dropped from the count only when the mode is exactly Hide; every other
            // mode passes false.
            ServiceType.Misskey -> checker.getNotifiableNotesCount(
                listData,
                accountId,
                count,
                param.misskeyHideRenoteMode == PaneParam.MisskeyHideRenoteMode.Hide,
                param.excludeChannelNotes,
            )
            // Bluesky gets the pane type and the whole PaneParam rather than single flags.
            ServiceType.Bluesky -> checker.getNotifiableBsPostsCount(listData, accountId, count, paneInfo.type, param)
            // Taittsuu has no filtering step, so the count passes through unchanged: 5 in gives 5
            // out.
            ServiceType.Taittsuu -> count
        }
    }

    /**
     * Any ListData subclass not listed here yields null, which processLatestMessageForNotification
     * then ignores.
     */
    override fun extractLatestItemFromListData(listData: ListData): Any? {
        return when (listData) {
            is TwStatusListData -> listData.status
            is MstStatusListData -> listData.status
            is MstNotificationListData -> listData.notification
            is MstConversationListData -> listData.conversation
            is MkyNoteListData -> listData.note
            is MkyNotificationListData -> listData.notification
            is BsStatusListData -> listData.status
            is BsNotificationListData -> listData.notification
            else -> null
        }
    }

    /**
     * The Twitter status-list helper is used whatever service the list came from.
     */
    override fun countExcludePinnedItem(listData: LinkedList<ListData>): Int {
        return StatusListUtil.countStatusExcludePinnedTweet(listData)
    }

    override fun hasPinnedItem(listData: LinkedList<ListData>): Boolean {
        return StatusListUtil.hasPinnedTweet(listData)
    }

    /**
     * The map is keyed by account, so a later Conversation for the same account replaces the
     * earlier one, and items of any other type leave the map untouched.
     */
    override fun processLatestMessageForNotification(
        latestItem: Any?,
        accountId: AccountIdWIN,
        accountIdToLatestMessageMap: HashMap<AccountIdWIN, Any>
    ) {
        // Only a Mastodon conversation makes a message notification.
        if (latestItem is Conversation) {
            logger.dd { "accountId[$accountId], latest conversation[${latestItem.id}]" }
            accountIdToLatestMessageMap[accountId] = latestItem
        }
    }

    /**
     * A Conversation is headed by the text of its last status; any other value falls back to its
     * toString.
     */
    override fun getMessageHeadingText(latestMessage: Any): String {
        return when (latestMessage) {
            is Conversation -> TorvanixUtil2.getHeadingText(latestMessage.lastStatus)
            else -> latestMessage.toString()
        }
    }

    /**
     * Only the Mastodon delegate is asked, matching the fact that only Conversations are ever
     * stored as messages.
     */
    override suspend fun showMessageNotificationIfNeeded(updateResult: MessageUpdateResult, context: Context) {
        MastodonNotificationDelegate(logger, context).showNewMessageNotificationIfPresent(updateResult)
    }

    /**
     * The three delegates run one after another in this order, each with the whole result. Because
     * these are plain sequential suspend calls, an exception in one stops the ones after it.
     * Bluesky has no reply delegate here.
     */
    override suspend fun showReplyNotificationIfNeeded(updateResult: ReplyUpdateResult, context: Context) {
        TwitterNotificationDelegate(logger, context).showNewReplyNotificationIfPresent(updateResult)
        MastodonNotificationDelegate(logger, context).showNewReplyNotificationIfPresent(updateResult)
        MisskeyNotificationDelegate(logger, context).showNewReplyNotificationIfPresent(updateResult)
    }
}
