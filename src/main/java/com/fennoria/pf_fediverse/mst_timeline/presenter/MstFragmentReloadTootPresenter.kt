/*
 * Re-fetches one Mastodon status from the server and swaps the refreshed copy into the timeline
 * list held by TimelineViewModel. reloadStatusAsync fetches the status, stores its raw JSON
 * through the pager view model, then replaces the first matching list row and redraws only that
 * index. startReloadStatusAfterDelaying runs the same reload in the given scope after a one-second
 * wait.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.util.MstCoroutineRunner
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.RowType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.TimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MstFragmentReloadTootPresenter(
    val logger: MyLogger,
    private val lifecycleScope: CoroutineScope,
    private val viewModel: TimelineViewModel,
) {
    /**
     * Secondary constructor that takes the logger and coroutine scope from the view model itself,
     * so delayed reloads launch in the view model's scope.
     */
    constructor(model: TimelineViewModel) : this(model.logger, model.coroutineScope, model)

    private val pagerFragmentViewModel by lazy { viewModel.pagerFragmentViewModel }

    // 単一ステータスを非同期で再取得してリスト上のステータス情報を置き換える
    suspend fun reloadStatusAsync(
        statusId: String,
        accountWIN: AccountIdWIN,
    ): Boolean {
        val status = MstCoroutineRunner(logger)
            .runWithMastodonInstance(accountWIN, false) { instance ->
                val jsonMap = HashMap<String, String>()
                instance.statuses.getStatus(statusId).collectJsonToByString(jsonMap)
                    .executeAndGetValue().also {
                        // Runs inside also, so the JSON gathered into jsonMap is saved before the
                        // status is returned, even when no list row matches later.
                        pagerFragmentViewModel.saveToDatabaseForReplaceActionWithRowType(
                            jsonMap,
                            RowType.MST_STATUS
                        )
                    }
            }

        if (status != null) {
            logger.dd { "result : $statusId fav[${status.getBoostedStatusOrStatus().favouritesCount}]" }

            // リストの中からステータスを検索して置き換え
            val indexedValue = viewModel.indexOfFirst { data ->
                data.type == ListData.Type.MST_STATUS &&
                    data.id == statusId
            }
            // Only the first MST_STATUS row whose id equals statusId is replaced, and the new row
            // keeps that row's DataId. The method returns true only when the fetch gave a status
            // and such a row exists.
            if (indexedValue != -1) {
                logger.dd { "found replace target: $indexedValue" }
                viewModel.replaceItemAt(indexedValue) { data ->
                    MstStatusListData(DataId(data.id), status)
                }
                // Animation is stopped around the single-index notify, and emoji animation is
                // started again afterwards.
                viewModel.stopAnimationSomeSeconds()
                viewModel.notifyListDataChangedWithComplementaryRendering(arrayListOf(indexedValue))
                viewModel.startEmojiAnimation()
                return true
            }
        }
        return false
    }

    fun startReloadStatusAfterDelaying(statusId: String, tabAccountIdWIN: AccountIdWIN) {
        lifecycleScope.launch {
            logger.dd { "start" }
            // The reload starts after 1000 ms, and its Boolean result is ignored.
            delay(1000)
            logger.dd { "waken" }
            reloadStatusAsync(statusId, tabAccountIdWIN)
        }
    }
}
