/*
 * Declares the operations for refreshing a pane's list data, counting notifiable items, recording
 * each account's latest item into a map, and showing notifications from MessageUpdateResult or
 * ReplyUpdateResult. Items travel as Any, so their concrete type is settled by implementations
 * rather than by this contract.
 */
package com.fennoria.periodic_job_api

import android.content.Context
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MergeResultWithLastRequestDelegate
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope

interface PeriodicJobFunctionProvider {
    /**
     * This is a suspend function, so it can be called only from a coroutine or another suspend
     * function, and the listData it receives is a mutable LinkedList.
     */
    suspend fun fetchAutoUpdateTab(
        serviceType: ServiceType,
        statusNotification: MyLogger,
        coroutineScope: CoroutineScope,
        paneInfo: PaneInfo,
        listData: LinkedList<ListData>,
        accountId: AccountIdWIN,
        name: String,
        loadFrom: ServiceType,
    ): MergeResultWithLastRequestDelegate
    fun getNotifiablePostCount(
        serviceType: ServiceType,
        statusNotification: MyLogger,
        name: String,
        listData: LinkedList<ListData>,
        accountId: AccountIdWIN,
        count: Int,
        paneInfo: PaneInfo,
        userBlockSet: HashSet<ScreenNameWIN>
    ): Int

    fun extractLatestItemFromListData(listData: ListData): Any?

    fun countExcludePinnedItem(listData: LinkedList<ListData>): Int

    fun hasPinnedItem(listData: LinkedList<ListData>): Boolean

    /**
     * It returns Unit, so any latest item it records can reach the caller only through the passed
     * map.
     */
    fun processLatestMessageForNotification(
        latestItem: Any?,
        accountId: AccountIdWIN,
        accountIdToLatestMessageMap: HashMap<AccountIdWIN, Any>
    )

    fun getMessageHeadingText(latestMessage: Any): String

    suspend fun showMessageNotificationIfNeeded(updateResult: MessageUpdateResult, context: Context)

    suspend fun showReplyNotificationIfNeeded(updateResult: ReplyUpdateResult, context: Context)
}
