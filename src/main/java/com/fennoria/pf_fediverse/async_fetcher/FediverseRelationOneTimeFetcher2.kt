/*
 * Fetches follow relationships for a batch of reserved users, grouped by account, from Mastodon or
 * Misskey, then stores them in the database and the per-account cache. For users the response
 * leaves out, it stores placeholder relations. When every account is done, it waits briefly, tells
 * the current list screen to redraw those users, and clears the running-task marker. Each instance
 * takes a run number from a shared counter to tag its log output.
 */
package com.fennoria.pf_fediverse.async_fetcher

import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.EventBus2
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.repository.MkyRelationshipsRepository
import com.fennoria.core_fediverse.repository.MstRelationshipsRepository
import com.fennoria.db_api.FediverseRelationDataStore
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.FediverseRelation
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Stats
import com.fennoria.domain.TPAccount
import com.fennoria.main_usecase_api.FediverseRelationAsyncFetcher2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import kotlin.time.Clock
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class FediverseRelationOneTimeFetcher2 : KoinComponent {

    // DI
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    /**
     * Used only in the final log line, to report how many targets are still reserved.
     */
    private val parent: FediverseRelationAsyncFetcher2 by inject()
    private val accountRepository: AccountRepository by inject()
    /**
     * The data store is built with this instance's tagged logger as its injection parameter.
     */
    private val fediverseRelationDataStore: FediverseRelationDataStore by inject {
        // params
        parametersOf(logger)
    }
    private val eventBus2 : EventBus2 by inject()

    /**
     * Each new instance increments the companion counter, so the first run logs as #1 and the
     * second as #2.
     */
    private val runCount = ++sRunCount
    private val logger: MyLogger by lazy { MyLogger("FediverseRelationOneTimeFetcher#$runCount") }

    private suspend fun fetchMastodonRelations(account: TPAccount, reserves: List<FediverseRelationAsyncFetcher2.ReserveInfo>): List<FediverseRelation> {
        firebaseAnalytics.selectItem("/mst/relationships")
        // A new repository is created on each call for this account, and the analytics event is
        // recorded before the request.
        return MstRelationshipsRepository(account.accountIdWIN, logger).loadAsync(reserves)
    }

    private suspend fun fetchMisskeyRelations(account: TPAccount, reserves: List<FediverseRelationAsyncFetcher2.ReserveInfo>): List<FediverseRelation> {
        firebaseAnalytics.selectItem("/mky/relationships")
        return MkyRelationshipsRepository(account.accountIdWIN, logger).loadAsync(reserves)
    }

    /**
     * The database write runs on the IO dispatcher and finishes before the cache is updated; the
     * cache update runs in the caller's context.
     */
    private suspend fun saveDBAndCache(accountIdWIN: AccountIdWIN, relations: List<FediverseRelation>) {
        // DB保存
        withContext(Dispatchers.IO) {
            fediverseRelationDataStore.saveRelations(relations)
        }

        // キャッシュ更新
        val cache = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)
        cache.updateByFediverseRelations(relations)
    }

    /**
     * An empty list returns at once, so no redraw is sent and the running-task entry is left as it
     * is.
     */
    suspend fun fetchOneTime(reserves: List<FediverseRelationAsyncFetcher2.ReserveInfo>) {
        if (reserves.isEmpty()) {
            return
        }

        logger.dd { describeStart(reserves) }

        // 1回ぶんを分割
        val reservesByAccount = HashMap<AccountIdWIN, ArrayList<FediverseRelationAsyncFetcher2.ReserveInfo>>()
        // Reserves keep their order within each account, but HashMap gives no fixed order across
        // accounts.
        reserves.forEach { reserve ->
            var list = reservesByAccount[reserve.accountIdWIN]
            if (list == null) {
                list = arrayListOf()
                reservesByAccount[reserve.accountIdWIN] = list
            }
            list.add(reserve)
        }

        // 分割したアカウント単位ごとに処理
        for ((accountIdWIN, reserveList) in reservesByAccount) {
            logger.dd { "[$accountIdWIN] : reserves=${reserveList.size}" }

            // アカウント情報取得
            val account = accountRepository.getAccountByAccountId(accountIdWIN)
            // Only this account's reserves are skipped; its users are still included in the redraw
            // notification at the end.
            if (account == null) {
                logger.ee("アカウント取得失敗: $accountIdWIN")
                continue
            }

            // elapsed
            val t = Clock.System.now().toEpochMilliseconds()

            // API実行
            val relations = when (account.serviceType) {
                ServiceType.Mastodon -> fetchMastodonRelations(account, reserveList)
                ServiceType.Misskey -> fetchMisskeyRelations(account, reserveList)
                // These service types have no relationship API here, so the continue jumps out of
                // the when and moves on to the next account.
                ServiceType.Twitter, ServiceType.Bluesky, ServiceType.Taittsuu -> {
                    logger.ee("アカウント種別不正: $accountIdWIN, ${account.serviceType}")
                    continue
                }
            }
            logger.ddWithElapsedTime({ describeSaveRelations(relations) }, t)

            // DB保存
            saveDBAndCache(accountIdWIN, relations)

            // 取得できなかったデータについてはダミーデータを保存する
            if (relations.size < reserveList.size) {

                // 取得できたユーザーSet
                val fetchedUsers = relations.map { it.userFullAcct }.toSet()
                logger.ww("取得できなかったユーザーあり: ${reserveList.size - relations.size}")

                // リクエストした分のうち取得できなかったリストを抽出
                val fetchFailed = ArrayList<FediverseRelationAsyncFetcher2.ReserveInfo>()
                reserveList.forEach { reserveInfo ->
                    if (reserveInfo.userFullAcct !in fetchedUsers) {
                        fetchFailed.add(reserveInfo)
                    }
                }

                // ダミーFediverseRelations
                val dummies = fetchFailed.map { reserveInfo ->
                    val now = Clock.System.now().toEpochMilliseconds()
                    // The placeholder is stored under the owning account and instance, with all
                    // five flags false and the current time as both timestamps.
                    FediverseRelation(
                        account.accountId.rawValue,
                        account.instanceName.rawValue,
                        reserveInfo.userFullAcct,
                        false,
                        false,
                        false,
                        false,
                        false,
                        now,
                        now,
                    )
                }

                // DB保存＆キャッシュ更新
                logger.dd { describeSaveDummyRelations(dummies) }
                saveDBAndCache(accountIdWIN, dummies)
            }
        }

        // Waits 500 ms after all saves before the redraw is sent.
        delay(DELAY_MS)

        // 再描画通知
        val userIds = reserves.map { it.userId }
        eventBus2.notifyCurrentFragmentListDataChangedOfUserIds(userIds)

        // 実行中タスクの削除
        Stats.sRunningTaskSet.remove("FediverseRelationAsyncFetcher.loading")

        logger.dd { "===== done[next reserved=${parent.getTargetIdsCount()}]" }
    }

    companion object {
        const val DELAY_MS = 500L

        private var sRunCount = 0

        private fun describeSaveRelations(relations: List<FediverseRelation>): String {
            return "save relations: ${relations.size}, elapsed[{elapsed}ms]"
        }

        private fun describeStart(
            reserves: List<FediverseRelationAsyncFetcher2.ReserveInfo>
        ): String {
            return "===== start : ${reserves.size}件"
        }

        private fun describeSaveDummyRelations(dummies: List<FediverseRelation>): String {
            return "save dummy relations: ${dummies.size}"
        }
    }
}
