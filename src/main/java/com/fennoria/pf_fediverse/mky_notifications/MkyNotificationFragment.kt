/*
 * Shows the Misskey notifications pane: a swipe refresh builds a new pager and fetches through
 * MisskeyNotificationFetcher, and the first display loads stored rows through
 * MkyNotificationsDBLoader. Pager rows in the list start a further fetch once a scroll position
 * has been chosen, either from config or from a dialog. Taps and long taps on notification rows
 * branch on MkyNotificationType to open note, user, renote or notification menus. Both fetch paths
 * check pagerFragmentViewModel first, so only one fetch job runs at a time against viewModel's
 * status list.
 */
package com.fennoria.pf_fediverse.mky_notifications

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.util.PagerType
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase2
import com.fennoria.core_fediverse.MisskeyFetcherDirection
import com.fennoria.core_fediverse.MkyNotificationType
import com.fennoria.core_fediverse.notificationType
import com.fennoria.core_fediverse.listdata.MkyNotificationListData
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.util.getGuessPagerType
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment
import com.fennoria.pf_fediverse.mky_timeline.fetcher.MisskeyNotificationFetcher
import com.fennoria.pf_fediverse.mky_timeline.loader.MkyNotificationsDBLoader
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserClickMenuPresenter
import com.fennoria.ui_core.ContentWarningSupportFragmentInterface
import com.fennoria.ui_core.DBLoadState
import com.fennoria.ui_core.presenter.ScrollPosChooser

import jp.quasatro.util.MyLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import misskey4j.entity.Notification

class MkyNotificationFragment : MkyTimelineFragment(), ContentWarningSupportFragmentInterface {

    /**
     * Ids whose content-warning text is currently expanded; this instance starts with an empty
     * set.
     */
    override val mSpoilerTextOpenedStatusIds: HashSet<String> = hashSetOf()

    // スワイプして再読み込みした時
    private fun doLoadMkyNotifications(direction: MisskeyFetcherDirection) {
        // Only the MKY_NOTIFICATIONS pane is handled here; any other pane logs and returns without
        // touching the refresh indicator.
        if (paneType != PaneType.MKY_NOTIFICATIONS) {
            logger.ee("未サポートです[$paneType]")
            return
        }

        logger.dd { "[$paneType]" }

        // A fetch is already running: a toast has been shown, so stop the spinner that the swipe
        // started and skip this fetch rather than run two fetches on the same list.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            setSwipeRefreshLayoutRefreshing(false)
            return
        }

        // The pager is built from the pane info, the current mStatusList, the tab account and the
        // requested direction, so its position depends on what the list holds right now.
        val pager = FediverseMakeNewPagerUseCase2(logger)
            .makeNewPagerForMisskey(paneInfo, viewModel.mStatusList, tabAccountIdWIN, direction)

        // seenを更新
        viewModel.setAllStatusRead()

        // A swipe refresh takes its scroll behaviour from config and never asks the user, unlike
        // pager rows, which go through ScrollPosChooser.
        val scrollPosType = TPConfig2.getScrollPosTypeForNewFetch().toScrollPosType

        logger.dd { "start" }

        // The fetch runs in the fragment's own coroutine context, and the fetcher gets the
        // fragment itself to work on.
        launch(coroutineContext) {
            when (paneType) {
                PaneType.MKY_NOTIFICATIONS -> {
                    MisskeyNotificationFetcher(this@MkyNotificationFragment)
                        .fetchAsync(pager, scrollPosType)
                }
                else -> {
                    // No fetcher was started, so the spinner is cleared here; otherwise it would
                    // keep spinning.
                    logger.ee("未サポートです")
                    setSwipeRefreshLayoutRefreshing(false)
                }
            }
        }
    }

    override fun doStartInitialDBLoader() {
        logger.dd { "start" }

        // The DB load happens at most once; any state other than NotYet, whether running or
        // finished, returns here.
        if (viewModel.dbLoadState.state != DBLoadState.State.NotYet) {
            // DBロードは開始済み
            logger.dd { "cancel by DBLoader Running [${viewModel.dbLoadState}]" }
            return
        }

        // Pane types that cannot be stored skip the DB completely and stay empty until a network
        // fetch fills them.
        if (paneInfo.isDBStorableType()) {
            // The server emoji and size loader is started before the DB rows are read, and only if
            // it is needed.
            viewModel.launchMisskeyServerEmojisAndSizesLoaderIfNeed()

            // 保存可能なタブ種別 → DBから読み込む
            coroutineTarget.launch {
                logger.dd { "DBLoader開始, dbLoadState[${viewModel.dbLoadState}], [$paneType]" }
                when (paneType) {
                    PaneType.MKY_NOTIFICATIONS -> {
                        MkyNotificationsDBLoader(this@MkyNotificationFragment).loadDbAsync()
                    }
                    else -> {
                        logger.ee("no support")
                    }
                }
            }
        }
    }

    /**
     * Only MKY_PAGER rows trigger a fetch; a tap sends false for forceShowGapPositionDialog, while
     * a long press sends true.
     */
    override fun firePager(data: ListData, position: Int) {
        MyLog.dd("** ページャ発動, id[" + data.id + "]")
        when (data.type) {
            ListData.Type.MKY_PAGER ->
                startNotificationPager(data.castAs(MkyPagerListData::class), position, false)
            else -> {
                // nothing to do
            }
        }
    }

    private fun startNotificationPager(data: MkyPagerListData, position: Int, forceShowGapPositionDialog: Boolean) {
        val context = requireContext()

        // The pager type is guessed from the pager's untilId and sinceId, and it decides whether
        // this is a gap request.
        val pagerType = data.pager.getGuessPagerType()
        logger.dd {
            "untilId[${data.pager.untilId}], sinceId[${data.pager.sinceId}], limit[${data.pager.limit}], " +
                    "pagerType[$pagerType], position[$position/${viewModel.statusListSize}]"
        }

        // A running job blocks the pager silently apart from the toast; the row is not marked as
        // loading.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        // スクロール位置を選択
        val gapRequest = pagerType == PagerType.PreviousOrGap && viewModel.isNextPositionStatus(
            position,
            ListData.Type.MKY_NOTIFICATION
        )
        // gapRequest holds only when the pager is PreviousOrGap and the row after it is a
        // notification, meaning the pager sits between two blocks of notifications. The chooser
        // may show a dialog, so it runs on Main, and a null result (cancel) leaves the pager row
        // untouched.
        lifecycleScope.launch(Dispatchers.Main) {
            val scrollPosType = ScrollPosChooser(context)
                .getOrSelectByDialog(gapRequest, pagerType, forceShowGapPositionDialog)
                ?: run {
                    logger.dd { "cancel" }
                    return@launch
                }

            // The row is flagged as loading and redrawn before the fetch begins, so the pager row
            // shows progress while the fetcher works with data.pager.
            data.pagerLoading = true
            notifyPagerItemChanged(position)

            when (paneType) {
                PaneType.MKY_NOTIFICATIONS -> {
                    MisskeyNotificationFetcher(this@MkyNotificationFragment)
                        .fetchAsync(data.pager, scrollPosType)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Adds only logging; every button is handled by the parent.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        logger.dd { "button:$buttonFunction" }
        return super.onClickBottomToolbarButton(buttonFunction)
    }

    override fun onClickQuoteArea(rowData: ListData, position: Int) {
        // Only notification rows react to a tap on the quote area, and the note is opened only
        // when f is non-null. fennoRiaActivity!! throws if the fragment is no longer attached to
        // an activity.
        if (rowData.type == ListData.Type.MKY_NOTIFICATION) {
            val mkyNoteListData = rowData.castAs(MkyNotificationListData::class)
            val status = mkyNoteListData.notification?.f
            if (status != null) {
                val statusOrRenoted = status.getRenotedNoteOrNote()
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showNote(statusOrRenoted.b())
            }
        }
    }

    override fun onRecyclerViewItemClickLogic(
        data: ListData,
        view: View,
        position: Int
    ) {
        logger.ii("▼リストタップ [${data.type}], [$position]")
        when (data.type) {
            ListData.Type.MKY_NOTIFICATION -> {
                val mkyNoteListData = data.castAs(MkyNotificationListData::class)
                // A notification row with no notification swallows the tap; every other row type,
                // pagers included, is handled by the parent.
                val notification = mkyNoteListData.notification ?: return
                onMkyNotificationClickLogic(view, notification, position)
            }
            else -> {
                super.onRecyclerViewItemClickLogic(data, view, position)
            }
        }
    }

    private fun onMkyNotificationClickLogic(
        v: View,
        fediverseNotification: Notification,
        position: Int
    ) {
        logger.dd { "at[$position], [${fediverseNotification.a()}], [${fediverseNotification.b()}]" }

        val status = fediverseNotification.f
        val senderUser = fediverseNotification.d
        val notificationType = fediverseNotification.notificationType
        // The when covers every MkyNotificationType. Mention and Reply need status and open the
        // note; Follow, Quote, Reaction and FollowRequestAccepted need senderUser and open the
        // user menu. Renote also needs senderUser but gets its own menu built from the whole
        // notification; all remaining types do nothing on a tap.
        when (notificationType) {
            MkyNotificationType.Mention,
            MkyNotificationType.Reply -> {
                if (status == null) {
                    logger.ww("status is null")
                    return
                }
                misskeyFragmentDelegate.onNoteClickLogicIn(status, status.getRenotedNoteOrNote(), senderUser, v, null, fediverseNotification.a())
            }
            MkyNotificationType.Follow,
            MkyNotificationType.Quote,
            MkyNotificationType.Reaction,
            MkyNotificationType.FollowRequestAccepted -> {
                if (senderUser == null) {
                    logger.ww("user is null")
                    return
                }
                ShowMkyUserClickMenuPresenter(
                    this@MkyNotificationFragment,
                    misskeyFragmentViewModel
                )
                    .show(senderUser)
            }
            MkyNotificationType.Renote -> {
                if (senderUser == null) {
                    logger.ww("user is null")
                    return
                }
                ShowMkyRenoteNotificationClickMenuPresenter(this@MkyNotificationFragment, misskeyFragmentViewModel)
                    .show(fediverseNotification)
            }
            MkyNotificationType.App,
            MkyNotificationType.ReceiveFollowRequest,
            MkyNotificationType.PollEnded,
            MkyNotificationType.Login,
            MkyNotificationType.CreateToken -> Unit
            MkyNotificationType.AchievementEarned -> Unit
            MkyNotificationType.Unknown -> Unit
        }
    }

    override fun onRecyclerViewItemLongClickLogic(
        data: ListData,
        view: View,
        position: Int
    ): Boolean {
        // ズーム中は何もしない
        if (mMultiTouchZoomingFlag) return false

        // 1件ごとのロジック
        when (data.type) {
            // Returning true consumes the long press. A null notification returns false, so the
            // press stays unconsumed.
            ListData.Type.MKY_NOTIFICATION -> {
                val notification = data.castAs(MkyNotificationListData::class).notification ?: return false
                onMkyNotificationLongClickLogic(view, notification, position)
                return true
            }

            ListData.Type.MKY_PAGER -> {
                // A long press on a pager passes true for forceShowGapPositionDialog, which
                // ScrollPosChooser receives, unlike the false sent by firePager.
                startNotificationPager(data.castAs(MkyPagerListData::class), position, true)
                return true
            }

            else -> {
                // Other row types go to the parent's long-press handling, and the parent decides
                // the result.
                return super.onRecyclerViewItemLongClickLogic(data, view, position)
            }
        }
    }

    private fun onMkyNotificationLongClickLogic(
        v: View,
        notification: Notification,
        position: Int
    ) {
        logger.dd { "at[$position], [${notification.a()}], [${notification.b()}]" }

        val status = notification.f
        val senderUser = notification.d
        val notificationType = notification.notificationType
        // Mention and Reply with a status go to the shared note long-click logic. Every other
        // type, including those that ignore a plain tap, opens the notification long-click menu,
        // and senderUser may be null there.
        when (notificationType) {
            MkyNotificationType.Mention,
            MkyNotificationType.Reply -> {
                if (status == null) {
                    logger.ww("status is null")
                    return
                }
                misskeyFragmentDelegate.onMkyNoteLongClickLogic(v, status, notification.a())
            }
            MkyNotificationType.Follow,
            MkyNotificationType.Quote,
            MkyNotificationType.Reaction,
            MkyNotificationType.Renote,
            MkyNotificationType.FollowRequestAccepted,
            MkyNotificationType.Login,
            MkyNotificationType.CreateToken,
            MkyNotificationType.ReceiveFollowRequest,
            MkyNotificationType.PollEnded,
            MkyNotificationType.App,
            MkyNotificationType.AchievementEarned,
            MkyNotificationType.Unknown -> {
                ShowMkyNotificationLongClickMenuPresenter(this@MkyNotificationFragment)
                    .show(notification, senderUser)
            }
        }
    }

    override fun onRefresh() {
        // A pull-to-refresh always fetches with the Auto direction.
        doLoadMkyNotifications(MisskeyFetcherDirection.Auto)
    }
}
