/*
 * Shows a Mastodon conversation that starts from one status, whose id comes from the pane
 * parameters. On the first load, a cached copy of that status that has an account is placed in the
 * list at once; otherwise the status is fetched over the network. Either path can then hand work
 * to MstPreviousReplyPresenter, which puts results into the list, and to MstConversationLoader
 * when reply searching is on. A pull to refresh evicts the listed statuses from the cache, clears
 * the list and fetches the starting status again. mFetchPreviousReplyJob lets only one such fetch
 * run at a time.
 */
package com.fennoria.pf_fediverse.mst_conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.FediverseDBCache
import com.fennoria.pf_fediverse.appendMstStatus
import com.fennoria.pf_fediverse.mst_conversation.presenter.MstPreviousReplyPresenter
import com.fennoria.pf_fediverse.mst_conversation.repository.OneStatusMastodonDataStore
import com.fennoria.pf_fediverse.mst_conversation.usecase.MstConversationLoader
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.pf_legacy_timeline.util.MMConversationUtil
import com.fennoria.shared_core.TPConfig
import jp.quasatro.util.MyLog
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MstConversationTimelineFragment : MstTimelineFragment() {
    /**
     * Non-null while a single-status fetch runs. It blocks refreshes and further fetches, and the
     * coroutine itself sets it back to null.
     */
    private var mFetchPreviousReplyJob: Job? = null

    private val mTargetStatusId: String by lazy {
        // Throws on first access if the pane parameters carry no statusId.
        paneInfo.param.statusId!!
    }

    private val conversationSearchMode: Boolean by lazy {
        paneInfo.param.autoSearchReplyTweets
    }

    internal val showConversationFromBottom: Boolean by lazy {
        TPConfig.showConversationFromBottom.value
    }

    private fun doReloadConversation() {
        logger.dd { " 削除して取得開始" }
        // A fetch already in flight makes the pull show a toast, and the list is left untouched.
        if (mFetchPreviousReplyJob != null) {
            pagerFragmentViewModel.showCurrentJobRunningToast()
            return
        }

        // 既存リストのMstStatusをキャッシュから削除
        val mstStatusIds = viewModel.mStatusList
            .filter { it.type == ListData.Type.MST_STATUS }
            .mapNotNull { (it as MstStatusListData).status?.id }
        // Only ids from MST_STATUS rows with a non-null status are evicted. Rows of other types
        // are skipped.
        mstStatusIds.forEach { statusId ->
            FediverseDBCache.sMstStatusCache.remove(statusId)
        }

        viewModel.statusListOperator.clear()
        viewModel.notifyListDataChanged()

        // 起点IDから、再取得開始
        startToLoadOneStatus(mTargetStatusId, true)
    }

    // 会話ローダーを作成して開始するだけ
    private fun startConversationLoader() {
        launch {
            MstConversationLoader(this@MstConversationTimelineFragment, mTargetStatusId)
                .startAsync()
        }
        // The running flag is set as soon as the loader is launched, not when it finishes.
        pagerFragmentViewModel.setCurrentJobRunning()
    }

    private fun startToLoadOneStatus(statusId: String, reload: Boolean) {
        if (mFetchPreviousReplyJob != null) {
            logger.ww("already running")
            return
        }

        // The job is stored before the body runs, so a second call made meanwhile returns at the
        // guard above.
        mFetchPreviousReplyJob = launch(coroutineContext) {
            val (result, exceptionMessage) = mainActivityViewModel.topProgressBarLoading {
                OneStatusMastodonDataStore(this@MstConversationTimelineFragment, statusId).fetchAsync()
            }

            logger.dd { "result[${result?.id}]" }

            // ここにたどり着けたことでこのリクエストの優先順位が確定する
            if (mFetchPreviousReplyJob !== this@launch) return@launch
            mFetchPreviousReplyJob = null

            if (reload) {
                setSwipeRefreshLayoutRefreshing(false)
            }

            // The result reaches the presenter even when it is null, before the error message is
            // shown.
            mPreviousReplyPresenter.reflectStatusToList(result)

            MMConversationUtil.dumpStatusList("取得データ配置、ダミースペーサー、ページャ追加後", this@MstConversationTimelineFragment)

            if (result == null) {
                // 取得に失敗 - エラーメッセージを表示
                mPreviousReplyPresenter.showErrorMessage(false, exceptionMessage)
            } else {
                // The conversation search starts only on a successful reload. A fetch with reload
                // false never starts it.
                if (reload) {
                    if (conversationSearchMode) {
                        // 指定ツイートが取得できたので、スレッド検索を開始する
                        startConversationLoader()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The swipe has to travel 128dp before a refresh triggers.
        mSwipeRefreshLayout?.setDistanceToTriggerSync(TkUtil.dipToPixel(activity, 128))

        // The DB load state is marked done as soon as the view exists.
        viewModel.dbLoadState.setDone()

        return view
    }

    override fun onRecyclerViewItemClickLogic(data: ListData, view: View, viewId: Int) {
        when (data.type) {
            // Loader rows in this pane fetch earlier statuses, so a click on one of them is
            // swallowed.
            ListData.Type.ONE_STATUS_LOADER -> {
                // この会話モードでは、OneStatusLoader は上の要素を取得するためのものがある
                // ここでクリックされても無視する
                return
            }
            else -> {}
        }

        super.onRecyclerViewItemClickLogic(data, view, viewId)
    }

    override fun onRefresh() {
        logger.dd("**") { "" }
        // Only MST_CONVERSATION panes reload on a pull. Any other pane type ignores it.
        when (paneType) {
            PaneType.MST_CONVERSATION -> {
                doReloadConversation()
            }
            else -> {
                // 未対応
            }
        }
    }

    override fun startInitialDBLoader() {
        val targetStatusId = mTargetStatusId
        logger.dd { "${MyLog.callerMethodName}: [$targetStatusId]" }

        // キャッシュチェック
        val cacheHit = FediverseDBCache.sMstStatusCache[targetStatusId.toString()]
        // A cached status with no account counts as a miss and goes to the network fetch.
        if (cacheHit != null && cacheHit.account != null) {
            val status = cacheHit
            // キャッシュ有り
            //  起点ツイートとそっちの取得に配置
            val defStatusId = status.id

            // The starting status goes at the end of the list, at index statusListSize.
            viewModel.statusListOperator.appendMstStatus(viewModel.statusListSize, status)

            // 返信先IDがある場合は、返信元を取得する
            val inReplyToId = status.inReplyToId
            logger.dd { "inReplyToId[$inReplyToId]" }
            if (inReplyToId != null) {
                lifecycleScope.launch {
                    // 返信元をキャッシュから読み込むか、ページャを配置する
                    mPreviousReplyPresenter.loadPreviousReplyStatusOrFetchPagers(inReplyToId, defStatusId)
                }
            }

            // 会話検索モードの場合は、会話ローダーを開始
            if (conversationSearchMode) {
                startConversationLoader()
            }

            // ダミースペーサーを追加
            viewModel.statusListOperator.addDummySpacer(mainActivityViewModel.dummySpacerRatio)
        } else {
            // キャッシュなし
            //  起点ツイートを取得
            val logMessage = "no status"
            logger.dd { logMessage }

            // とりあえず起点ツイートを取得
            doReloadConversation()
        }
        // Runs in both branches, after the list has been filled from the cache or the network
        // fetch has been started.
        super.startInitialDBLoader()
    }

    private val mPreviousReplyPresenter by lazy {
        MstPreviousReplyPresenter(this)
    }
}
