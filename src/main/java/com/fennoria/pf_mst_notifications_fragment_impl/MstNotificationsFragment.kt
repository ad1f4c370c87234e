/*
 * Shows a Mastodon notifications pane and routes its loading and row actions. A pull-to-refresh
 * and a tap on a pager row both end in MastodonNotificationFetcher.fetchAsync, and each first
 * backs out with a toast while pagerFragmentViewModel reports a running job. The initial database
 * load starts only while dbLoadState is NotYet. Notification rows branch on notification type:
 * mentions go to status handling through a lazily built MastodonFragmentDelegate, and the other
 * types open user or notification menus.
 */
package com.fennoria.pf_mst_notifications_fragment_impl

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.usecase.MakeNewPagerUseCase
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.db_api.listdata.MstPagerListData
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_mst_notifications_fragment_impl.presenter.ShowMstNotificationLongClickMenuPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.MstTimelineFragment
import com.fennoria.pf_mst_timeline_fragment_impl.conversation.presenter.MastodonFragmentDelegate
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserClickMenuPresenter
import com.fennoria.pf_timeline_fragment_impl.DBLoadState
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.MastodonNotificationFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.loader.MstNotificationsDBLoader
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ScrollPosChooser
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import com.fennoria.shared_core.util.getGuessPagerType
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import torvanix.api.entity.Notification

class MstNotificationsFragment : MstTimelineFragment() {
    override fun doStartInitialDBLoader() {
        logger.dd("start")
        // Identity check against NotYet: any other state, such as a load already started, returns
        // at once, so repeated calls do not start a second loader.
        if (viewModel.dbLoadState.state !== DBLoadState.State.NotYet) {
            logger.dd("cancel by DBLoader Running [" + viewModel.dbLoadState + "]")
            return
        }
        coroutineTarget.launch {
            // Only DB-storable panes load here; within them only MST_NOTIFICATIONS gets a loader,
            // and any other pane type just logs an error.
            if (paneInfo.isDBStorableType()) {
                logger.dd("DBLoader開始, dbLoadState[" + viewModel.dbLoadState + "]")
                when (paneType) {
                    PaneType.MST_NOTIFICATIONS -> MstNotificationsDBLoader(this@MstNotificationsFragment).loadDbAsync()
                    else -> logger.ee("no support")
                }
            }
        }
    }

    override fun firePager(data: ListData, position: Int) {
        MyLog.dd("** ページャ発動, id[" + data.id + "]")
        // A tap starts a pager only for MST_PAGER rows and passes false, so the position dialog is
        // not forced; other row types do nothing here.
        when (data.type) {
            ListData.Type.MST_PAGER -> startMstPager(data.castAs<MstPagerListData>(), position, false)
        }
    }

    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        logger.dd("button:$buttonFunction")
        return super.onClickBottomToolbarButton(buttonFunction)
    }

    override fun onClickQuoteArea(rowData: ListData, position: Int) {
        if (rowData.type == ListData.Type.MST_NOTIFICATION) {
            // A row whose notification or status is null returns without opening anything.
            val status = rowData.castAs<MstNotificationListData>().notification?.status ?: return
            val boostedStatusOrStatus = status.getBoostedStatusOrStatus()
            val statusId = boostedStatusOrStatus.id
            // The detail screen is opened for the id of getBoostedStatusOrStatus()'s result, under
            // the tab's account.
            val intent = activityProvider.createMainActivityIntentForToot(
                requireContext(),
                DeckType.MST_TOOT_DETAIL,
                tabAccountIdWIN,
                statusId
            )
            // If the activity or its launcher is null, the safe calls skip the launch silently.
            this.fennoRiaActivity?.timelineLauncher?.launch(intent)
        }
    }

    override fun onRecyclerViewItemClickLogic(data: ListData, view: View, position: Int) {
        logger.ii("▼リストタップ [" + data.type + "], [" + position + "]")
        when (data.type) {
            ListData.Type.MST_NOTIFICATION -> {
                // A null notification ends the tap without falling back to super; only
                // non-notification rows reach super.
                val notification = data.castAs<MstNotificationListData>().notification
                    ?: return
                onMstNotificationClickLogic(view, notification, position)
            }
            else -> super.onRecyclerViewItemClickLogic(data, view, position)
        }
    }

    override fun onRecyclerViewItemLongClickLogic(data: ListData, view: View, position: Int): Boolean {
        // While a multi-touch zoom is in progress, the long press is reported as not consumed.
        if (mMultiTouchZoomingFlag) {
            return false
        }
        when (data.type) {
            ListData.Type.MST_NOTIFICATION -> {
                val notification = data.castAs<MstNotificationListData>().notification
                    ?: return false
                onMstNotificationLongClickLogic(view, notification, position)
            }
            // On a long press the pager starts with forceShowGapPositionDialog true, unlike a
            // plain tap in firePager.
            ListData.Type.MST_PAGER -> startMstPager(data.castAs<MstPagerListData>(), position, true)
            else -> return super.onRecyclerViewItemLongClickLogic(data, view, position)
        }
        // Every handled branch that reaches here reports the long press as consumed.
        return true
    }

    override fun onRefresh() {
        logger.dd("")
        // Nothing happens if the fragment has no activity, and only MST_NOTIFICATIONS panes load.
        val context = activity ?: return
        when (paneType) {
            PaneType.MST_NOTIFICATIONS -> doLoadMstNotifications(context)
        }
    }

    /**
     * Built on first use, so panes that never get a mention tap never create the delegate.
     */
    private val mastodonFragmentDelegate by lazy { MastodonFragmentDelegate(this) }

    private fun doLoadMstNotifications(context: Context) {
        // An invalid consumer key stops before any pager is built or any status is marked read.
        if (!accountProvider.isValidConsumerKey()) {
            logger.ii("ConsumerKeyが不正なので続行不可")
            return
        }
        // A running job blocks a second fetch; the refresh spinner is turned off here because no
        // fetch will run to end it.
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(context, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            setSwipeRefreshLayoutRefreshing(false)
            return
        }

        // ページャ作成
        val newPager = MakeNewPagerUseCase(logger)
            .makeNewPagerForMastodon(paneInfo, viewModel.mStatusList, tabAccountIdWIN)

        viewModel.setAllStatusRead()

        // 読み込み開始
        val scrollPosAfterAcquire = TPConfig.scrollPosAfterAcquiredNewTweets
        logger.dd("start")
        launch {
            when (paneType) {
                PaneType.MST_NOTIFICATIONS -> {
                    MastodonNotificationFetcher(this@MstNotificationsFragment).fetchAsync(newPager, scrollPosAfterAcquire)
                }
                else -> {
                    logger.ee("未サポートです")
                    setSwipeRefreshLayoutRefreshing(false)
                }
            }
        }
    }

    private fun onMstNotificationClickLogic(view: View, notification: Notification, position: Int) {
        logger.dd("at[$position], [" + notification.id + "], [" + notification.type + "]")
        val status = notification.status
        val sourceAccount = notification.account
        // Favourite, Reblog, Follow and EmojiReaction open the user menu for the notifying
        // account; other types have no branch and a tap does nothing.
        when (notification.type) {
            Notification.Type.Favourite -> {
                ShowMstUserClickMenuPresenter(this).show(sourceAccount)
            }
            Notification.Type.Reblog -> {
                ShowMstUserClickMenuPresenter(this).show(sourceAccount)
            }
            Notification.Type.Follow -> {
                ShowMstUserClickMenuPresenter(this).show(sourceAccount)
            }
            Notification.Type.EmojiReaction -> {
                ShowMstUserClickMenuPresenter(this).show(sourceAccount)
            }
            Notification.Type.Mention -> {
                // status タップでトゥートタップ相当の処理
                if (status == null) {
                    logger.ww("status is null")
                    return
                }
                // The same status is passed as both the row status and the target status.
                val targetStatus = status
                mastodonFragmentDelegate.onMstStatusClickLogicIn(view, status, targetStatus, sourceAccount)
            }
        }
    }

    private fun onMstNotificationLongClickLogic(view: View, notification: Notification, position: Int) {
        logger.dd("at[$position], [" + notification.id + "], [" + notification.type + "]")
        val status = notification.status
        val sourceAccount = notification.account
        // Mention goes to the status long-press handler; every other type, listed out below, opens
        // the notification long-click menu.
        when (notification.type) {
            Notification.Type.Mention -> {
                // status タップでトゥートタップ相当の処理
                if (status == null) {
                    logger.ww("status is null")
                    return
                }
                mastodonFragmentDelegate.onMstStatusLongClickLogic(view, status)
            }
            Notification.Type.Favourite -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, sourceAccount)
            }
            Notification.Type.Reblog -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, sourceAccount)
            }
            Notification.Type.Follow -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, sourceAccount)
            }
            Notification.Type.EmojiReaction -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, sourceAccount)
            }
            Notification.Type.Status,
            Notification.Type.FollowRequest,
            Notification.Type.Poll,
            Notification.Type.Update,
            Notification.Type.Unknown,
            -> {
                ShowMstNotificationLongClickMenuPresenter(this).show(notification, sourceAccount)
            }
        }
    }

    private fun startMstPager(data: MstPagerListData, position: Int, forceShowGapPositionDialog: Boolean) {
        val context = requireContext()
        val pager = data.pager
        // The pager type is guessed from the pager itself and decides, with the row position,
        // whether this is a gap.
        val pagerType = pager.getGuessPagerType()
        logger.dd(
            "maxId[${pager.range.maxId}], since[${pager.range.sinceId}], limit[${pager.range.limit}], pagerType[$pagerType], position[$position/${viewModel.statusListSize}]"
        )

        // ページャー連打対策
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(context, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }
        // A gap needs both a PreviousOrGap pager and isNextPositionStatus reporting an
        // MST_NOTIFICATION row after this position; e.g. a PreviousOrGap pager with a notification
        // row right after it counts as a gap.
        val isGap = pagerType == PagerType.PreviousOrGap && viewModel.isNextPositionStatus(position, ListData.Type.MST_NOTIFICATION)
        // Runs on the main dispatcher because it may show a dialog and then updates the pager row.
        lifecycleScope.launch(Dispatchers.Main) {
            // ユーザに選ばせる
            val selectedPos = ScrollPosChooser(context).getOrSelectByDialog(isGap, pagerType, forceShowGapPositionDialog)

            // A null choice means the dialog was cancelled: the pager is not marked loading and no
            // fetch starts.
            if (selectedPos == null) {
                logger.dd("cancel")
                return@launch
            }

            // The pager is marked loading and its row redrawn before the fetch starts, so the
            // loading state is set before the request goes out.
            data.pagerLoading = true // 処理中マークを付ける
            notifyPagerItemChanged(position)

            when (paneType) {
                PaneType.MST_NOTIFICATIONS -> {
                    // The fetch reuses this row's existing pager and the chosen scroll position;
                    // other pane types start nothing.
                    MastodonNotificationFetcher(this@MstNotificationsFragment).fetchAsync(data.pager, selectedPos)
                }
                else -> {}
            }
        }
    }

    /**
     * Ids of statuses whose spoiler text is open; a HashSet ignores duplicates, and each fragment
     * instance starts with an empty set.
     */
    override val mSpoilerTextOpenedStatusIds = HashSet<Long>()
}
