/*
 * Shows a Mastodon conversation around one target status in a timeline pane. On first load it
 * builds the list from the cached target status and hands the replied-to status to the presenter,
 * or, when the cache has no usable entry, clears the list and fetches the target instead.
 * Pull-to-refresh always takes the clear-and-fetch path. mFetchPreviousReplyJob is the shared busy
 * marker: while it is set, further reloads are refused, and the fetch coroutine clears it when it
 * finishes.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.conversation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.fennoria.db_api.DBCache
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.domain.PaneType
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.R
import com.fennoria.pf_mst_timeline_fragment_impl.conversation.presenter.MstPreviousReplyPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.conversation.repository.OneStatusMastodonDataStore
import com.fennoria.pf_mst_timeline_fragment_impl.conversation.usecase.MstConversationLoader
import com.fennoria.pf_timeline_fragment_impl.conversation.util.ConversationUtil
import com.fennoria.shared_core.TPConfig

import jp.quasatro.util.TkUtil

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import torvanix.api.entity.Status

class MstConversationTimelineFragment : MstTimelineFragment() {
    /**
     * Non-null while a one-status fetch is in flight; doReloadConversation and
     * startToLoadOneStatus both refuse to start another fetch while it is set.
     */
    private var mFetchPreviousReplyJob: Job? = null
    private val mTargetStatusId: Long by lazy { paneInfo.getParam().statusId }
    /**
     * When true, the conversation loader starts after the cached initial load and after each
     * successful reload.
     */
    private val conversationSearchMode: Boolean by lazy { paneInfo.getParam().autoSearchReplyTweets }
    internal val showConversationFromBottom: Boolean by lazy { TPConfig.showConversationFromBottom.value }

    private val mPreviousReplyPresenter: MstPreviousReplyPresenter by lazy {
        MstPreviousReplyPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            // SwipeRefreshLayoutのトリガ位置を下にずらす
            mSwipeRefreshLayout?.setDistanceToTriggerSync(TkUtil.dipToPixel(activity, 128))
        }
    }

    override fun onRecyclerViewItemClickLogic(data: ListData, view: View, position: Int) {
        when {
            data.type == ListData.Type.ONE_STATUS_LOADER -> {
                // the one-status loader item has no click action here
            }
            else -> super.onRecyclerViewItemClickLogic(data, view, position)
        }
    }

    private fun doReloadConversation(context: Context?) {
        logger.dd(" 削除して取得開始")

        // A refresh during a running fetch only shows a toast and leaves the list untouched.
        if (mFetchPreviousReplyJob != null) {
            Toast.makeText(context, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }

        // 常にゼロスタートとする
        val listData = viewModel.mStatusList
            .filter { it.type == ListData.Type.MST_STATUS } // MstStatusListData のみ
        // Only MST_STATUS rows reach the cast, so it cannot fail; rows whose status is null are
        // dropped.
        val listData1 = listData.mapNotNull { (it as MstStatusListData).status?.id }
        for (statusId in listData1) {
            DBCache.sMstStatusCache.g(statusId)
        }
        // The list is cleared and the change published before fetching, so the conversation is
        // rebuilt from nothing.
        viewModel.statusListOperator.clear()
        viewModel.notifyListDataChanged()

        // With reload set to true, the fetch ends the swipe-refresh spinner and may start the
        // conversation loader.
        startToLoadOneStatus(mTargetStatusId, true)
    }

    override fun onRefresh() {
        logger.dd("**", "")
        // Nothing happens once the fragment has no activity, and other pane types ignore the
        // refresh.
        val context = activity ?: return
        if (paneType == PaneType.MST_CONVERSATION) {
            doReloadConversation(context)
        }
    }

    override fun startInitialDBLoader() {
        logger.dd("[$mTargetStatusId]")

        val status: Status? = DBCache.sMstStatusCache.d(mTargetStatusId)
        // A missing status, or one without an account, counts as unusable, so the pane falls back
        // to a full network reload.
        if (status == null || status.account == null) {
            logger.dd("no status")
            doReloadConversation(activity)
        } else {
            // add as one of the statuses
            viewModel.statusListOperator.appendStatus(viewModel.statusListSize, status)
            // add inReplyToId as one of the statuses
            val inReplyToId = status.inReplyToId
            logger.dd("inReplyToId[$inReplyToId]")
            // Only a status that replies to another one starts the previous-reply load, which gets
            // both the replied-to id and the current id.
            if (inReplyToId != null) {
                lifecycleScope.h {
                    mPreviousReplyPresenter.loadPreviousReplyStatusOrFetchPagers(inReplyToId, status.id)
                }
            }
            if (conversationSearchMode) {
                startConversationLoader()
            }
        }
        // Runs on both branches, after the list has been seeded or cleared.
        super.startInitialDBLoader()
    }

    private fun startConversationLoader() {
        launch {
            val loader = MstConversationLoader(this@MstConversationTimelineFragment, mTargetStatusId)
            loader.startAsync()
        }
        // Marked as running right after launching, without waiting for the loader to finish.
        pagerFragmentViewModel.setCurrentJobRunning()
    }

    private fun startToLoadOneStatus(statusId: Long, reload: Boolean) {
        if (mFetchPreviousReplyJob != null) {
            logger.ww("already running")
            return
        }

        // The returned job is stored so that the check after the fetch can tell whether this
        // coroutine is still the current one.
        mFetchPreviousReplyJob = launch(coroutineContext) {
            val result = mainActivityViewModel.topProgressBarLoading {
                val store = OneStatusMastodonDataStore(this@MstConversationTimelineFragment, statusId)
                store.fetchAsync()
            }

            // When status is null the fetch failed, and the other two fields are passed on to the
            // error message.
            val (status, rateLimitExceeded, exception) = result
            logger.dd("result[${status?.id}]")

            if (mFetchPreviousReplyJob != this) {
                // 再度呼ばれている→何もしない
                return@launch
            }
            // Cleared before the list is updated, so a new reload is accepted from here on.
            mFetchPreviousReplyJob = null
            if (reload) {
                setSwipeRefreshLayoutRefreshing(false)
            }
            mPreviousReplyPresenter.reflectStatusToList(status)
            ConversationUtil.dumpStatusList("取得データ配置、ダミースペーサー、ページャ追加後", this@MstConversationTimelineFragment)

            if (status == null) {
                mPreviousReplyPresenter.showErrorMessage(rateLimitExceeded, exception)
            } else {
                // Conversation search follows only a reload, because the cached path in
                // startInitialDBLoader starts it itself.
                if (reload && conversationSearchMode) {
                    startConversationLoader()
                }
            }
        }
    }
}
