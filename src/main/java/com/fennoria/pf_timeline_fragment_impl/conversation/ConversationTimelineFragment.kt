/*
 * Shows the conversation around one target status. The first load places the target from the
 * cache, or fetches it when it is missing or has no user. It then follows in-reply-to ids back
 * through PreviousReplyPresenter and, in search mode, looks up later replies through
 * FutureReplyPresenter. Each direction has its own job field, and a non-null field blocks a second
 * start. A finished coroutine clears its field only while it is still the current job.
 * Pull-to-refresh and loader-row taps both go through startToLoadOneStatus, and only the refresh
 * path passes reload=true.
 */
package com.fennoria.pf_timeline_fragment_impl.conversation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.OneStatusLoaderListData
import com.fennoria.core_tw.listdata.StatusListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_timeline_fragment_api.ConversationTimelineFragmentInterface
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.conversation.presenter.FutureReplyPresenter
import com.fennoria.pf_timeline_fragment_impl.conversation.presenter.PreviousReplyPresenter
import com.fennoria.pf_timeline_fragment_impl.conversation.repository.FutureReplyRepository
import com.fennoria.pf_timeline_fragment_impl.conversation.repository.OneStatusTwitterDataStore
import com.fennoria.pf_timeline_fragment_impl.conversation.util.ConversationUtil
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.usecase.LookupTweetForMultiImageUseCase
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import twitter4j.Status

class ConversationTimelineFragment : TimelineFragment(), ConversationTimelineFragmentInterface {

    /**
     * Non-null while the target or an ancestor status is being fetched; refresh, loader-row taps
     * and startToLoadOneStatus all refuse to start while it is set.
     */
    private var mFetchPreviousReplyJob: Job? = null
    /**
     * Non-null while the future-reply search runs; startSearchFutureReply returns early when it is
     * set, and reloadFutureReply clears it to force a fresh search.
     */
    private var mSearchFutureReplyJob: Job? = null
    /**
     * Read from the pane parameters on first use; -1 is treated as "no status id" by both
     * future-reply paths.
     */
    private val mTargetStatusId: Long by lazy { paneInfo.param.statusId }

    // 起点ツイートのロード直後に未来ツイートの検索を実行するかどうか
    private val conversationSearchMode: Boolean by lazy { paneInfo.param.autoSearchReplyTweets }

    /**
     * Read once, lazily, so a later change to the setting does not affect an existing fragment
     * instance.
     */
    internal val showConversationFromBottom: Boolean by lazy { TPConfig.showConversationFromBottom.value }

    private val mFutureReplyPresenter: FutureReplyPresenter by lazy {
        FutureReplyPresenter(this)
    }

    private val mPreviousReplyPresenter: PreviousReplyPresenter by lazy {
        PreviousReplyPresenter(this)
    }

    companion object {
        const val PREVIOUS_REPLY_AUTO_LOAD_COUNT = 5
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // スワイプ反応距離を広げる
        mSwipeRefreshLayout?.setDistanceToTriggerSync(TkUtil.dipToPixel(activity, 128))
        return v
    }

    /**
     * Full reload from the target id: the displayed statuses are passed to the cache, the list is
     * emptied, and the target is fetched again with reload=true. After that fetch the spinner
     * stops and, in search mode, the future search restarts.
     */
    private fun doReloadConversation(a: Context?) {
        logger.dd(" 削除して取得開始")

        // すでに取得中ならば無視する
        if (mFetchPreviousReplyJob != null) {
            // The refresh spinner is already showing when this runs from onRefresh, so it is
            // turned off here as well as the toast being shown.
            Toast.makeText(a, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            // インジケータ(くるくる)を非表示にする
            setSwipeRefreshLayoutRefreshing(false)
            return
        }

        // 表示中ステータスのキャッシュを破棄
        viewModel.mStatusList
            .filter { it.type == ListData.Type.TW_STATUS }
            .mapNotNull { (it as StatusListData).status?.id }
            .forEach {
                DBCache.sStatusCache.g(it)
            }

        // リスト全体をクリアする
        viewModel.statusListOperator.clear()
        // Notify right after clearing so the adapter stops showing rows that no longer exist while
        // the fetch is running.
        viewModel.notifyListDataChanged()

        // 前の返信をロードする
        startToLoadOneStatus(mTargetStatusId, true)
    }

    override fun onRefresh() {
        logger.dd("**", "")
        // Without an attached activity the refresh is dropped, and the spinner is not reset here.
        val a = activity ?: return

        // Only conversation panes react to pull-to-refresh; any other pane type does nothing.
        when (paneType) {
            PaneType.TW_CONVERSATION -> {
                doReloadConversation(a)
            }
            else -> {
            }
        }
    }

    override fun reloadFutureReply() {
        // 初回起動時に受信した個別IDを起点に、未来ツイートを取得する
        val targetStatusId = mTargetStatusId
        if (targetStatusId == -1L) {
            logger.ee("no status id(null)")
            return
        }

        // 既に起動中なら破棄する
        if (mSearchFutureReplyJob != null) {
            logger.ww("already running, kill it")
            // Only the field is cleared and the old coroutine keeps running. When it finishes, its
            // identity check fails because the field then holds the new job, so its result is
            // dropped.
            mSearchFutureReplyJob = null
        }

        // 既存の未来ツイートを破棄する
        mFutureReplyPresenter.removeExistingFutureTweets(targetStatusId)

        // 検索開始
        startSearchFutureReply()
    }

    /**
     * Loader rows in a conversation pane fetch one more ancestor; every other row type uses the
     * base click handling.
     */
    override fun onRecyclerViewItemClickLogic(data: ListData, v: View, position: Int) {
        when (data.type) {
            ListData.Type.ONE_STATUS_LOADER -> {
                if (paneType == PaneType.TW_CONVERSATION) {
                    // すでに取得中ならば無視する
                    if (mFetchPreviousReplyJob != null) {
                        Toast.makeText(activity, R.string.already_task_running, Toast.LENGTH_SHORT).show()
                        return
                    }

                    // 前の返信をロードする
                    startToLoadOneStatus((data as OneStatusLoaderListData).inReplyToStatusId, false)

                    // ローディング中に変更
                    data.setPagerLoading(true)

                    // Notify
                    viewModel.notifyListDataChanged()
                }
            }

            else -> super.onRecyclerViewItemClickLogic(data, v, position)
        }
    }

    /**
     * Builds the list from cached data before the base loader runs, falling back to a network
     * reload when the target is not usable.
     */
    override fun startInitialDBLoader() {
        // 引数を受け取る
        val targetStatusId = mTargetStatusId
        logger.dd("[$targetStatusId]")

        // ステータスが存在するかチェック
        val status = DBCache.sStatusCache.d(targetStatusId)

        // A status that is not cached, or is cached without its user, is treated as not loaded.
        if (status == null || status.user == null) {
            logger.dd("no status")

            // ツイートの再取得を実行
            doReloadConversation(activity)

        } else {
            // 起点ツイートを表示
            val listData = viewModel.statusListOperator.appendStatus(viewModel.statusListSize, status)

            // 起点ツイートのインデントレベルを1に変更
            if (status.inReplyToStatusId != -1L) {
                // A target that is itself a reply is indented one level, so its ancestors can
                // appear above it at the outer level.
                listData.indentLevel = 1
            }

            // 前の返信をロードする
            val inReplyToStatusId = status.inReplyToStatusId
            logger.dd("inReplyToStatusId[$inReplyToStatusId]")
            if (inReplyToStatusId != -1L) {
                // launchWhenResumed holds the ancestor load until the fragment is resumed and
                // suspends it while paused.
                lifecycleScope.launchWhenResumed {
                    mPreviousReplyPresenter.loadPreviousReplyStatusOrFetchPagers(inReplyToStatusId, status.id)
                }
            }

            // 検索モードなら未来のツイートを検索する
            if (conversationSearchMode) {
                startSearchFutureReply()
            }

            // 画像を補完ロードする
            startComplementImages(status)
        }

        // 基本クラスのロード処理を行う
        super.startInitialDBLoader()
    }

    private fun startComplementImages(status: Status) {
        // 1枚画像のみの場合は補完ロード
        val multiStatusIds = ArrayList<Long>()
        // Only statuses with exactly one media entity are completed. For example, 1 image adds the
        // id; 0 or 2 images launch nothing. The count comes from the retweeted status when there
        // is one, but the outer status id is sent.
        if (status.getRetweetedStatusOrStatus().mediaEntities.size == 1) {
            multiStatusIds.add(status.id)
        }

        // 補完ロード呼び出し
        if (multiStatusIds.size >= 1) {
            coroutineTarget.launch {
                val updated = LookupTweetForMultiImageUseCase(this@ConversationTimelineFragment, multiStatusIds.toTypedArray()).loadAsync()
                // The fragment may be detached once the lookup returns; in that case the result is
                // ignored.
                val a = safeGetContext(this@ConversationTimelineFragment) ?: return@launch
                logger.dd("updated:[$updated]")
                // null means the lookup failed and an error is shown; 1 or more updated statuses
                // redraw the list; 0 changes nothing.
                when {
                    updated == null -> {
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(a, null)
                    }
                    updated >= 1 -> {
                        viewModel.notifyListDataChanged()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    // 未来ツイート検索開始
    private fun startSearchFutureReply() {
        // 起動状態チェック
        val targetStatusId = mTargetStatusId
        if (targetStatusId == -1L) {
            logger.ee("no status id(null)")
            return
        }
        if (mSearchFutureReplyJob != null) {
            logger.ww("already running")
            return
        }

        // 起動
        mSearchFutureReplyJob = launch(coroutineContext) {
            val list = mainActivityViewModel.topProgressBarLoading {
                FutureReplyRepository(this@ConversationTimelineFragment, mTargetStatusId).fetchAsync()
            }
            // A job that was replaced by reloadFutureReply stops here without touching the field
            // or the list.
            if (mSearchFutureReplyJob != this) return@launch
            mSearchFutureReplyJob = null
            // The field is cleared before the null check, so a failed search still allows a new
            // search to start.
            list ?: return@launch
            mFutureReplyPresenter.reflectToList(list)
        }
    }

    /**
     * ステータスの取得スタート
     *
     * @param statusId       取得対象のステータスID
     * @param reload   再読み込みかどうか
     */
    private fun startToLoadOneStatus(statusId: Long, reload: Boolean) {
        // 起動状態チェック
        if (mFetchPreviousReplyJob != null) {
            logger.ww("already running")
            return
        }

        // 起動
        mFetchPreviousReplyJob = launch(coroutineContext) {
            // The result is split into the status (null on failure), a retry flag and an error,
            // which are used together for the error message.
            val (status, isRetry, error) = mainActivityViewModel.topProgressBarLoading {
                OneStatusTwitterDataStore(this@ConversationTimelineFragment, statusId).fetchAsync()
            }
            logger.dd("result[${status?.id}]")
            // A stale job exits before the spinner is reset or the list is changed.
            if (mFetchPreviousReplyJob != this) return@launch

            // ジョブ終了
            mFetchPreviousReplyJob = null

            if (reload) {
                // インジケータ(くるくる)を非表示にする
                setSwipeRefreshLayoutRefreshing(false)
            }

            // 取得できたステータスを reflect
            mPreviousReplyPresenter.reflectStatusToList(status)
            // Debug dump of the list after the fetched status is placed.
            ConversationUtil.dumpStatusList("取得データ配置、ダミースペーサー、ページャ追加後", this@ConversationTimelineFragment)

            // reflectStatusToList has already run, and it runs with a null status too; only after
            // that is the error shown and the chain stopped.
            if (status == null) {
                // エラー表示
                mPreviousReplyPresenter.showErrorMessage(isRetry, error)
                return@launch
            }

            // 再読み込みで初回読み込み時のみ必要な処理
            if (reload) {
                // 検索モードならインデントレベルを変更
                if (conversationSearchMode && status.inReplyToStatusId != -1L) {
                    // The row is looked up by the requested statusId, which on reload is the
                    // target id.
                    viewModel.statusListOperator.findListData(statusId)?.indentLevel = 1
                }
            }

            val inReplyToStatusId = status.inReplyToStatusId
            logger.dd("inReplyToStatusId[$inReplyToStatusId]")
            // -1 marks a status with no parent, which is where the backward chain ends.
            if (inReplyToStatusId != -1L) {
                lifecycleScope.launchWhenResumed {
                    // 前の返信をロードする
                    mPreviousReplyPresenter.loadPreviousReplyStatusOrFetchPagers(inReplyToStatusId, status.id)
                }
            }

            // 再読み込みで初回読み込みの場合は未来ツイートの検索を開始
            if (reload) {
                // Started only after the target fetch has finished, so on reload the future search
                // runs after the target is back in the list.
                if (conversationSearchMode) {
                    // 未来ツイート検索開始
                    startSearchFutureReply()
                }
            }
        }
    }
}
