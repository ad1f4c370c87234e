package app.di

import android.content.Context
import com.fennoria.core.util.countExcludePinnedTweet
import com.fennoria.core.util.hasPinnedTweet
import com.fennoria.core_fediverse.MastodonNotificationDelegate
import com.fennoria.core_fediverse.MisskeyNotificationDelegate
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.util.headingText
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.MstNotificationListData
import com.fennoria.db_api.listdata.MstStatusListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MergeResultWithLastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.notSupported
import com.fennoria.periodic_job_api.MessageUpdateResult
import com.fennoria.periodic_job_api.PeriodicJobFunctionProvider
import com.fennoria.periodic_job_api.ReplyUpdateResult
import com.fennoria.timeline_repository_bsky.repository.BsAutoUpdateTabFetcher
import com.fennoria.timeline_repository_bsky.repository.BsNotificationTargetChecker
import com.fennoria.timeline_repository_fediverse.repository.MkyAutoUpdateTabFetcher
import com.fennoria.timeline_repository_fediverse.repository.MkyNotificationTargetChecker
import com.fennoria.timeline_repository_fediverse.repository.MstAutoUpdateTabFetcher
import com.fennoria.timeline_repository_fediverse.repository.MstNotificationTargetChecker
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.entity.Conversation

/**
 * The periodic job's work for each service: fetching a tab that updates by itself, counting the
 * posts that notify, and showing the reply and message notifications of the services that have
 * them.
 */
class PeriodicJobService(private val logger: MyLogger) : PeriodicJobFunctionProvider {

    override suspend fun fetchAutoUpdateTab(
        serviceType: ServiceType,
        statusNotification: MyLogger,
        coroutineScope: CoroutineScope,
        paneInfo: PaneInfo,
        listData: LinkedList<ListData>,
        accountId: AccountIdWIN,
        name: String,
        loadFrom: ServiceType,
    ): MergeResultWithLastRequestDelegate = when (loadFrom) {
        ServiceType.Mastodon -> MstAutoUpdateTabFetcher(statusNotification, coroutineScope).fetch(paneInfo, listData, accountId, name)
        ServiceType.Misskey -> MkyAutoUpdateTabFetcher(statusNotification, coroutineScope).fetch(paneInfo, listData, accountId, name)
        ServiceType.Bluesky -> BsAutoUpdateTabFetcher(statusNotification, coroutineScope).fetch(paneInfo, listData, accountId, name)
        ServiceType.Twitter, ServiceType.Taittsuu -> notSupported("$loadFrom is not supported.")
    }

    /**
     * The screen names of all accounts are handed to the checkers, which leave the accounts' own
     * posts out.
     */
    override fun getNotifiablePostCount(
        serviceType: ServiceType,
        statusNotification: MyLogger,
        name: String,
        listData: LinkedList<ListData>,
        accountId: AccountIdWIN,
        count: Int,
        paneInfo: PaneInfo,
        userBlockSet: HashSet<ScreenNameWIN>,
    ): Int = when (serviceType) {
        ServiceType.Mastodon -> MstNotificationTargetChecker(statusNotification, name, userBlockSet).getNotifiableCount(listData, accountId, count, paneInfo)
        ServiceType.Misskey -> MkyNotificationTargetChecker(statusNotification, name, userBlockSet).getNotifiableCount(listData, accountId, count, paneInfo)
        ServiceType.Bluesky -> BsNotificationTargetChecker(statusNotification, name, userBlockSet).getNotifiableCount(listData, accountId, count, paneInfo)
        ServiceType.Twitter, ServiceType.Taittsuu -> notSupported("$serviceType is not supported.")
    }

    override fun extractLatestItemFromListData(listData: ListData): Any? = when (listData) {
        is MstNotificationListData -> listData.notification
        is MstStatusListData -> listData.status
        is MstConversationListData -> listData.conversation
        is MkyNoteListData -> listData.note
        else -> null
    }

    override fun countExcludePinnedItem(listData: LinkedList<ListData>): Int = listData.countExcludePinnedTweet()

    override fun hasPinnedItem(listData: LinkedList<ListData>): Boolean = listData.hasPinnedTweet()

    /**
     * Messages are Mastodon conversations; the newest one of each account is kept.
     */
    override fun processLatestMessageForNotification(
        latestItem: Any,
        accountId: AccountIdWIN,
        accountIdToLatestMessageMap: HashMap<AccountIdWIN, Any>,
    ) {
        if (latestItem is Conversation) {
            accountIdToLatestMessageMap[accountId] = latestItem
        }
    }

    override fun getMessageHeadingText(latestMessage: Any): String =
        (latestMessage as? Conversation)?.lastStatus?.headingText() ?: ""

    override suspend fun showMessageNotificationIfNeeded(updateResult: MessageUpdateResult, context: Context) {
        MastodonNotificationDelegate(logger, context).showNewMessageNotificationIfPresent(updateResult)
    }

    override suspend fun showReplyNotificationIfNeeded(updateResult: ReplyUpdateResult, context: Context) {
        MastodonNotificationDelegate(logger, context).showNewReplyNotificationIfPresent(updateResult)
        MisskeyNotificationDelegate(logger, context).showNewReplyNotificationIfPresent(updateResult)
    }
}
