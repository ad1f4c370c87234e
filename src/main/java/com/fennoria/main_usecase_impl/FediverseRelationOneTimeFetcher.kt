/*
 * Fetches follow relationships for a batch of reserved users and stores them, grouping the
 * reserves by owning account. For each account it picks the Mastodon or Misskey relationships
 * repository, saves the results to the relation data store on the IO dispatcher and then to the
 * in-memory follow relation cache. Users the server did not answer for get all-false placeholder
 * relations, so they are still saved. After every group it notifies the current legacy timeline
 * fragment and clears the shared running-task marker.
 */
package com.fennoria.main_usecase_impl

import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.repository.MkyRelationshipsRepository
import com.fennoria.core_fediverse.repository.MstRelationshipsRepository
import com.fennoria.db_api.FediverseRelationDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPAccount
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher.ReserveInfo
import com.fennoria.pf_api.LegacyTimelineFragmentInterface

import java.util.ArrayList
import java.util.HashMap

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class FediverseRelationOneTimeFetcher(
    private val activity: FennoRiaInterface
) : KoinComponent {
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    private val parent: FediverseRelationAsyncFetcher by inject()
    private val accountRepository: AccountRepository by inject()
    /**
     * The data store receives this instance's logger as a Koin parameter, so first access to the
     * store also creates the lazy logger.
     */
    private val fediverseRelationDataStore: FediverseRelationDataStore by inject { parametersOf(logger) }

    companion object {
        private var sRunCount = 0
    }

    /**
     * Each construction increments the shared counter, so the first instance logs as #1 and the
     * second as #2.
     */
    private val runCount: Int = ++sRunCount
    private val logger by lazy {
        MyLogger("[FediverseRelationOneTimeFetcher#$runCount]: ")
    }

    private suspend fun fetchMastodonRelations(
        account: TPAccount,
        list: List<ReserveInfo>
    ): List<FediverseRelation> {
        firebaseAnalytics.selectItem("/mst/relationships")
        return MstRelationshipsRepository(account.accountIdWIN, logger).loadAsync(list)
    }

    private suspend fun fetchMisskeyRelations(
        account: TPAccount,
        list: List<ReserveInfo>
    ): List<FediverseRelation> {
        firebaseAnalytics.selectItem("/mky/relationships")
        return MkyRelationshipsRepository(account.accountIdWIN, logger).loadAsync(list)
    }

    /**
     * The database write finishes before the in-memory cache is updated with the same list.
     */
    private suspend fun saveDBAndCache(accountIdWIN: AccountIdWIN, list: List<FediverseRelation>) {
        withContext(Dispatchers.IO) {
            fediverseRelationDataStore.saveRelations(list)
        }
        AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
            .updateByFediverseRelations(list)
    }

    suspend fun fetchOneTime(list: List<ReserveInfo>) {
        // An empty input returns before the delay, the fragment notification and the removal of
        // the running-task marker.
        if (list.isEmpty()) return
        logger.dd { "===== start : ${list.size}件" }

        // Reserves are bucketed by account, so three reserves for accounts A, A and B become two
        // fetches: one of two users and one of one.
        val itemsMap = HashMap<AccountIdWIN, ArrayList<ReserveInfo>>()
        list.forEach { item ->
            val key = item.accountIdWIN
            val itemsList = itemsMap[key] ?: run {
                val newList = ArrayList<ReserveInfo>()
                itemsMap[key] = newList
                newList
            }
            itemsList.add(item)
        }

        itemsMap.forEach { (accountIdWIN, itemList) ->
            logger.dd { "[$accountIdWIN] : reserves=${itemList.size}" }

            // An unknown account logs an error and skips only its own group; the other groups
            // still run.
            val account = accountRepository.getAccountByAccountId(accountIdWIN)
                ?: let {
                    logger.ee("アカウント取得失敗: $accountIdWIN")
                    return@forEach
                }

            val elapsed_ = System.currentTimeMillis()
            // Only Mastodon and Misskey accounts are fetched; any other service type is logged and
            // its group skipped.
            val relations = when (account.serviceType) {
                ServiceType.Mastodon -> fetchMastodonRelations(account, itemList)
                ServiceType.Misskey -> fetchMisskeyRelations(account, itemList)
                ServiceType.Bluesky,
                ServiceType.Taittsuu,
                ServiceType.Twitter -> {
                    logger.ee("アカウント種別不正: $accountIdWIN, ${account.serviceType}")
                    return@forEach
                }
            }
            logger.ddWithElapsedTime({ "save relations: ${relations.size}, elapsed[{elapsed}ms]" }, elapsed_)

            // データ保存＆キャッシュ更新
            saveDBAndCache(accountIdWIN, relations)

            // A shorter response means some requested users got no relation, e.g. 5 requested and
            // 3 returned leaves 2 to fill.
            if (relations.size < itemList.size) {
                logger.ww("取得できなかったユーザーあり: ${itemList.size - relations.size}")

                // リクエストしたユーザーのうち、レスポンスをもらえなかったユーザーのリスト
                val dummyUsers = itemList.filterNot { reserve ->
                    val accountsGot = relations.map { it.userFullAcct }.toSet()
                    accountsGot.contains(reserve.userFullAcct)
                }

                // ダミーデータを生成して保存する
                val dummyRelations = dummyUsers.map { reserve ->
                    val now = System.currentTimeMillis()
                    // Every relation flag is false and both timestamps share the same instant,
                    // recording that the user was requested but has no relation.
                    FediverseRelation(
                        account_id = account.accountId.rawValue,
                        instance_name = account.instanceName.rawValue,
                        user_full_acct = reserve.userFullAcct,
                        followed_by = false,
                        follow_requested_by = false,
                        follow = false,
                        follow_requesting = false,
                        blocking = false,
                        lastRequestedAt = now,
                        lastModifiedAt = now,
                    )
                }

                logger.dd { "save dummy relations: ${dummyRelations.size}" }

                // データ保存＆キャッシュ更新
                saveDBAndCache(accountIdWIN, dummyRelations)
            }
        }

        delay(500)

        // The user ids of the whole input list are passed, including those from groups that were
        // skipped.
        activity.getCurrentFragmentAs(LegacyTimelineFragmentInterface::class.java)?.let { fragment ->
            fragment.viewModel?.notifyListDataChangedOfUserIds(list.map { it.userId })
        }

        // Clears the loading marker in the shared Stats set; the log then shows how many targets
        // the parent fetcher still holds.
        Stats.sRunningTaskSet.remove("FediverseRelationAsyncFetcher.loading")
        logger.dd { "===== done[next reserved=${parent.targetIdsCount}]" }
    }
}
