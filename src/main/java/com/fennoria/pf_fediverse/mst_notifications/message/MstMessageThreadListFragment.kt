/*
 * Shows the Mastodon direct-message conversation list and handles fetching, paging and taps on its
 * rows. A pull-to-refresh goes through onRefresh to doLoadMstConversations. That builds a new
 * pager from the loaded list and fetches with MastodonConversationFetcher. A tap or long press on
 * a pager row goes through startMstPager instead, which may ask the user where to scroll before
 * fetching from that row's own pager. The first content comes from MstDMThreadListDBLoader,
 * started only while the view model's DB load state is still NotYet. Neither fetch path starts
 * while pagerFragmentViewModel reports a running job, and only the MST_DM_THREAD_LIST pane type
 * fetches or loads.
 */
package com.fennoria.pf_fediverse.mst_notifications.message

import androidx.lifecycle.lifecycleScope
import com.fennoria.core.ContentWarningSupportFragmentInterface
import com.fennoria.core.DBLoadState
import com.fennoria.core.presenter.ScrollPosChooser
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase
import com.fennoria.core_fediverse.getGuessPagerType
import com.fennoria.core_fediverse.listdata.MstConversationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonConversationFetcher
import com.fennoria.pf_fediverse.mst_timeline.loader.MstDMThreadListDBLoader
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstUserClickMenuPresenter
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import torvanix.api.entity.Conversation
import android.view.View

class MstMessageThreadListFragment : MstTimelineFragment(),
    ContentWarningSupportFragmentInterface {

    // スポイラーテキストを展開済みのステータスID
    override val mSpoilerTextOpenedStatusIds = HashSet<String>()

    private fun doLoadMstConversations() {
        // When a job is already running, this shows a toast and returns true. The spinner is then
        // stopped so it does not keep turning with no fetch behind it.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            setSwipeRefreshLayoutRefreshing(false)
            return
        }

        // ページャ作成
        val usecase = FediverseMakeNewPagerUseCase(logger)
        // The pager is built from the statuses already in viewModel.mStatusList and the tab
        // account, before they are marked read below.
        val pagerFoNew = usecase.makeNewPagerForMastodon(paneInfo, viewModel.mStatusList, tabAccountIdWIN)

        // 現在読み込み済みデータを既読にする
        viewModel.setAllStatusRead()

        // 更新モード(ドラッグして下に引っ張るアクション時の動作(Pull To Refresh behavior))
        val scrollPosType = TPConfig.scrollPosTypeForNewFetch.toScrollPosType
        logger.dd { "start" }
        // Only the DM thread list pane fetches; any other pane type logs an error and just stops
        // the spinner.
        launch(coroutineContext) {
            when(paneType) {
                PaneType.MST_DM_THREAD_LIST -> {
                    val fetcher = MastodonConversationFetcher(this@MstMessageThreadListFragment)
                    fetcher.fetchAsync(pagerFoNew, scrollPosType)
                }
                else -> {
                    logger.ee("未サポートです")
                    setSwipeRefreshLayoutRefreshing(false)
                }
            }
        }
    }

    private fun onMstConversationClickLogic(conversation: Conversation, position: Int) {
        logger.dd { "at[$position], [${conversation.id}], [${conversation.lastStatus?.id}]" }
        // The menu is always shown for the conversation's first account, even when it has several.
        val user = conversation.accounts.first()
        // 他のユーザ情報を表示
        ShowMstUserClickMenuPresenter(this, mastodonFragmentViewModel).show(user)
    }

    private fun onMstConversationLongClickLogic(conversation: Conversation, position: Int) {
        logger.dd { "at[$position], [${conversation.id}], [${conversation.lastStatus?.id}]" }
        val user = conversation.accounts.first()
        // Conversation(Message thread)に対するLongClickメニュー表示
        ShowMstConversationLongClickMenuPresenter(this).show(conversation, user)
    }

    /* ページャからの取得
     */
    private fun startMstPager(data: MstPagerListData, position: Int, forceShowGapPositionDialog: Boolean) {
        val context = requireContext()
        val guessPagerType = getGuessPagerType(data.pager)
        logger.dd { "maxId[${data.pager.range.maxId}], since[${data.pager.range.sinceId}], limit[${data.pager.range.limit}], pagerType[${guessPagerType}], position[$position/${viewModel.statusListSize}]" }

        // 処理中はスキップ
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        // This is a gap request only when the pager is guessed as PreviousOrGap and a conversation
        // row follows it. For example, a pager at position 5 with a conversation at 6 sits between
        // loaded rows, while a pager at the end of the list does not.
        val gapRequest = (guessPagerType == PagerType.PreviousOrGap && viewModel.isNextPositionStatus(position, ListData.Type.MST_CONVERSATION))

        // Runs on the main thread because the chooser may show a dialog and suspend until the user
        // picks. A null result means the user cancelled, and then nothing changes.
        lifecycleScope.launch(Dispatchers.Main) {
            val scrollPosType = ScrollPosChooser(context)
                .getOrSelectByDialog(gapRequest, guessPagerType, forceShowGapPositionDialog)
            if (scrollPosType == null) {
                logger.dd { "cancel" }
                return@launch
            }

            // 読み込み中フラグを立てる
            data.pagerLoading = true
            notifyPagerItemChanged(position)

            when(paneType) {
                PaneType.MST_DM_THREAD_LIST -> {
                    val fetcher = MastodonConversationFetcher(this@MstMessageThreadListFragment)
                    fetcher.fetchAsync(data.pager, scrollPosType)
                }
                else -> {}
            }
        }
    }

    override fun doStartInitialDBLoader() {
        logger.dd { "start" }

        // DB読込開始済みであれば何もしない
        if (viewModel.dbLoadState.state != DBLoadState.State.NotYet) {
            logger.dd { "cancel by DBLoader Running [${viewModel.dbLoadState}]" }
            return
        }

        coroutineTarget.launch {
            // Panes that are not DB-storable skip the DB load entirely and get no content from
            // here.
            if (paneInfo.isDBStorableType) {
                logger.dd { "DBLoader開始, dbLoadState[${viewModel.dbLoadState}], [${paneType}]" }

                when(paneType) {
                    PaneType.MST_DM_THREAD_LIST -> {
                        val loader = MstDMThreadListDBLoader(this@MstMessageThreadListFragment)
                        loader.loadDbAsync()
                    }
                    else -> logger.ee("no support")
                }
            }
        }
    }

    override fun firePager(data: ListData, position: Int) {
        MyLog.dd("** ページャ発動, id[${data.id}]")
        // Only MST_PAGER rows fire; passing false lets ScrollPosChooser decide whether a dialog is
        // needed.
        when (data.type) {
            ListData.Type.MST_PAGER -> {
                startMstPager(data.castAs<MstPagerListData>(), position, false)
            }
            else -> {}
        }
    }

    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        logger.dd { "button:$buttonFunction" }
        return super.onClickBottomToolbarButton(buttonFunction)
    }

    override fun onClickQuoteArea(rowData: ListData, position: Int) {
        if (rowData.type == ListData.Type.MST_CONVERSATION) {
            val conversation = rowData.castAs<MstConversationListData>().conversation
            // Nothing happens when the conversation or its last status is null. Otherwise the
            // conversation of the status from getBoostedStatusOrStatus is opened in the main
            // activity.
            conversation?.lastStatus?.let { lastStatus ->
                val targetStatus = lastStatus.getBoostedStatusOrStatus()
                LaunchMstMainActivityPresenter(
                    fennoRiaActivity!!,
                    tabAccountIdWIN
                ).showConversation(
                    targetStatus
                )
            }
        }
    }

    override fun onRecyclerViewItemClickLogic(data: ListData, view: View, position: Int) {
        logger.ii("▼リストタップ [${data.type}], [${position}]")
        when (data.type) {
            ListData.Type.MST_CONVERSATION -> {
                // A conversation row without a conversation is ignored; other row types go to the
                // base class.
                val conversation = data.castAs<MstConversationListData>().conversation ?: return
                onMstConversationClickLogic(conversation, position)
            }
            else -> {
                super.onRecyclerViewItemClickLogic(data, view, position)
            }
        }
    }

    override fun onRecyclerViewItemLongClickLogic(data: ListData, view: View, position: Int): Boolean {
        // マルチタッチズーム中は無視する
        if (mMultiTouchZoomingFlag) {
            return false
        }
        when (data.type) {
            ListData.Type.MST_CONVERSATION -> {
                val conversation = data.castAs<MstConversationListData>().conversation
                // A missing conversation leaves the press unconsumed, while a handled one returns
                // true.
                if (conversation == null) return false
                onMstConversationLongClickLogic(conversation, position)
                return true
            }
            ListData.Type.MST_PAGER -> {
                // A long press on a pager passes true so the scroll position dialog is always
                // shown.
                startMstPager(data.castAs<MstPagerListData>(), position, true)
                return true
            }
        }
        // Row types other than conversation and pager fall through to the base class.
        return super.onRecyclerViewItemLongClickLogic(data, view, position)
    }

    // ユーザーが画面をプルダウンした
    override fun onRefresh() {
        logger.dd { "" }
        // Only the DM thread list pane reacts to a pull-down.
        when(paneType) {
            PaneType.MST_DM_THREAD_LIST -> doLoadMstConversations()
            else -> {}
        }
    }
}
