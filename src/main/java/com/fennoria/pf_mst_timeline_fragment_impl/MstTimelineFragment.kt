/*
 * A Mastodon timeline screen that turns taps, long presses and refreshes on list rows into
 * actions: opening users, hashtags, toots, link cards or the external browser. Rows come from the
 * adapter's items and are told apart by ListData.Type, then cast to the matching Mastodon
 * list-data class. Network loads go through MastodonFetcher, either from a pull-to-refresh with a
 * fresh pager or from a pager row with a direction that may come from a dialog. The first fill
 * from local storage goes through MastodonDBLoader, which runs only while the view model's load
 * state is still NotYet. Thumbnail and most status and user clicks are handed to a lazily created
 * MastodonFragmentDelegate.
 */
package com.fennoria.pf_mst_timeline_fragment_impl

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.core.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core.presenter.MstUserLookupDelegate
import com.fennoria.core.usecase.MakeNewPagerUseCase
import com.fennoria.db_api.listdata.ListData
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.db_api.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.db_api.listdata.MstTagListData
import com.fennoria.db_api.listdata.MstUserListData
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameUserWIN
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain.toScreenNameWIN
import com.fennoria.mst_core.MstUtil
import com.fennoria.pf_mst_timeline_fragment_impl.conversation.presenter.MastodonFragmentDelegate
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstLinkAreaLongClickMenuPresenter
import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import com.fennoria.pf_timeline_fragment_api.MstTimelineFragmentInterface
import com.fennoria.pf_timeline_fragment_impl.DBLoadState
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstTagLongClickMenuPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.pf_timeline_fragment_impl.timeline.fetcher.MastodonFetcher
import com.fennoria.pf_timeline_fragment_impl.timeline.loader.MastodonDBLoader
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.RemoveUserTweetsPresenter
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.ScrollPosChooser
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.PagerType
import com.fennoria.shared_core.util.getGuessPagerType
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import torvanix.api.entity.Account
import torvanix.api.entity.Status

class MstTimelineFragment : TimelineFragment(), MstTimelineFragmentInterface {
    /**
     * Built on first use, so the delegate is created only when a click first needs it; it is then
     * shared by the thumbnail and status or user click handlers.
     */
    private val mastodonFragmentDelegate by lazy { MastodonFragmentDelegate(this) }

    /**
     * Resolves a tapped link in order: the row's mentions and tags, then a status path, then an
     * account path, and finally the external browser.
     */
    override fun onTextViewSingleTapURL(url: String, position: Int) {
        logger.dd("url[$url], position[$position]")
        val adapter = mAdapter
        if (adapter == null) {
            logger.ee("adapter is null")
            return
        }
        val list = adapter.items
        // A position outside the adapter list has no row to check, so the mention, tag and path
        // rules are all skipped and the link goes straight to the browser.
        if (position !in list.indices) {
            logger.dd("該当しなかったので外部ブラウザを開く")
            fennoRiaActivity?.openExternalBrowser(url)
            return
        }
        val data = list[position]
        logger.dd("" + position + ", type[" + data.type + "]")
        // statusの場合は mentions, tags を参照して、該当すればユーザー/ハッシュタグを開く
        if (data.type == ListData.Type.MST_STATUS) {
            val mstStatus = data.castAs<MstStatusListData>()
            val status = mstStatus.status
            if (status != null) {
                logger.dd("$url for status")
                // Matching runs on the boosted status when there is one, so a boost's mention and
                // tag URLs are those of the inner toot.
                if (_treatMstSingleTapUrl(url, status.getBoostedStatusOrStatus())) {
                    return
                }
            }
        }
        if (data.type == ListData.Type.MST_NOTIFICATION) {
            val notification = data.castAs<MstNotificationListData>().notification
            val status = notification?.status
            if (status != null) {
                logger.dd("$url for notification")
                if (_treatMstSingleTapUrl(url, status.getBoostedStatusOrStatus())) {
                    return
                }
            }
        }
        // The host of the current pane's account decides below whether a status URL belongs to
        // this instance.
        val instanceName = mainActivityViewModel.currentPaneAccountInstanceName
        val uri = Uri.parse(url)
        logger.dd("path: [${uri.path}]")
        val statusId = MstUtil.extractStatusIdFromPath(uri)
        if (statusId != null) {
            logger.dd("path: [" + uri.path + "], statusId[" + statusId + "]")
            val intent = if (url.startsWith("https://$instanceName/")) {
                this.activityProvider.createMainActivityIntentForToot(requireContext(), DeckType.MST_TOOT_DETAIL, tabAccountIdWIN, statusId)
            } else {
                // 別インスタンスのURLなので検索経由で開く
                this.activityProvider.createMainActivityIntentForMastodonSearch(requireContext(), tabAccountIdWIN, url, url)
            }
            // When the fragment has no activity, the intent is built but never launched.
            val fennoRiaActivity = fennoRiaActivity ?: return
            fennoRiaActivity.timelineLauncher?.launch(intent)
            return
        }
        val accountName = MstUtil.extractAccountNameFromPath(uri)
        if (accountName != null) {
            logger.dd("path: [" + uri.path + "], accountName[" + accountName + "]")
            // The lookup runs in the view lifecycle scope, so it is cancelled if the view is
            // destroyed before it finishes.
            viewLifecycleOwner.lifecycleScope.launch {
                val targetAcct = "@" + accountName + "@" + uri.host
                logger.dd("target user acct[$targetAcct]")

                // check: search user
                val mstUserLookupDelegate = MstUserLookupDelegate(logger, requireContext())
                val account = mstUserLookupDelegate.findUserOnOtherInstance(targetAcct, tabAccountIdWIN)
                if (account != null) {
                    // 見つかったのでユーザータイムラインを開く
                    logger.dd("検索して見つかったのでそのユーザーを開く: ${account.id}")
                    // The screen name is tied to the URL's host, not the tab account's instance,
                    // because the user was found on that other instance.
                    val presenter = LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    presenter.showUserTimeline(account.id, account.toScreenNameWIN(InstanceName(uri.host!!)), true)
                } else {
                    logger.dd("見つからなかったので外部ブラウザを開く")
                    fennoRiaActivity?.openExternalBrowser(url)
                }
            }
            return
        }

        // 上記以外はブラウザで開く
        logger.dd("該当しなかったので外部ブラウザを開く")
        fennoRiaActivity?.openExternalBrowser(url)
    }

    /**
     * Returns true when the URL equals a mention URL or a tag URL of the status and the matching
     * screen was opened; mentions are checked before tags, and the comparison is exact string
     * equality.
     */
    private fun _treatMstSingleTapUrl(url: String, status: Status): Boolean {
        logger.dd("url")
        for (mention in status.mentions) {
            if (url == mention.url) {
                logger.dd("メンションURLなのでユーザActivityを開く")

                // Mentions are resolved against the tab account's instance, unlike the path-based
                // lookup above, which uses the link's host.
                val userScreenNameWIN = ScreenNameUserWIN(mention, tabAccountIdWIN.instanceName)
                ShowMstUserTimelinePresenter(this).showUserTimeline(userScreenNameWIN, false)
                return true
            }
        }
        for (tag in status.tags) {
            if (url == tag.url) {
                logger.dd("ハッシュタグURLなので検索Activityを開く")
                ShowMstHashtagSearchActivityPresenter(this).showHashtagSearchActivity(tag)
                return true
            }
        }
        return false
    }

    /**
     * Only status rows that carry a link card open anything, and that is the card URL in the
     * browser; a missing status, a missing card or any other row type is just logged.
     */
    override fun onClickLinkArea(rowData: ListData, position: Int) {
        if (rowData.type == ListData.Type.MST_STATUS) {
            val status = rowData.castAs<MstStatusListData>().status
            if (status == null) {
                logger.ee("status 不明[${position}]")
                return
            }
            val card = status.getBoostedStatusOrStatus().card
            if (card == null) {
                logger.ee("card なし[${position}]")
                return
            }
            val url = card.url
            logger.dd("url[$url]")
            fennoRiaActivity?.openExternalBrowser(url)
        } else {
            logger.ee("対象外[${position}][${rowData.type}]")
            return
        }
    }

    /**
     * Opens the quoted toot in the detail screen; a status row with no status or no quote, and any
     * non-status row, is ignored without a log.
     */
    override fun onClickQuoteArea(rowData: ListData, position: Int) {
        if (rowData.type == ListData.Type.MST_STATUS) {
            val status = rowData.castAs<MstStatusListData>().status ?: return
            val quote = status.getBoostedStatusOrStatus().quote ?: return
            val id = quote.id
            val toot = activityProvider.createMainActivityIntentForToot(
                requireContext(), DeckType.MST_TOOT_DETAIL, tabAccountIdWIN, id
            )
            fennoRiaActivity?.timelineLauncher?.launch(toot)
        }
    }

    override fun onClickThumbnail(rowData: ListData, position: Int) {
        mastodonFragmentDelegate.onClickThumbnail(rowData)
    }

    /**
     * Returns false when the status or its card is missing, so the long press is not consumed;
     * otherwise, including for non-status rows, it returns true.
     */
    override fun onLongClickLinkArea(rowData: ListData, position: Int): Boolean {
        if (rowData.type == ListData.Type.MST_STATUS) {
            val status = rowData.castAs<MstStatusListData>().status
            if (status == null) {
                logger.ee("status 不明[${position}]")
                return false
            }
            val card = status.getBoostedStatusOrStatus().card
            if (card == null) {
                logger.ee("card なし[${position}]")
                return false
            }
            val url = card.url
            logger.dd("url[$url]")
            ShowMstLinkAreaLongClickMenuPresenter(this).show(card, url)
        } else {
            return true // 既定動作なし
        }
        return true
    }

    override fun onLongClickThumbnail(rowData: ListData, position: Int): Boolean {
        return mastodonFragmentDelegate.onLongClickThumbnail(rowData)
    }

    /**
     * Pull-to-refresh load. It stops early when the consumer key is invalid or another job is
     * running; in the running case it also ends the refresh indicator the swipe started.
     */
    private fun doLoadMstStatus(context: Context) {
        if (!accountProvider.isValidConsumerKey) {
            logger.ii("ConsumerKeyが不正なので続行不可")
            return
        }
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(context, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            setSwipeRefreshLayoutRefreshing(false)
            return
        }
        // The pager is built from the current status list before every status is marked read; the
        // order matters because marking read happens in also, after the pager exists.
        val pager = MakeNewPagerUseCase(logger)
            .makeNewPagerForMastodon(paneInfo, viewModel.mStatusList, tabAccountIdWIN)
            .also { viewModel.setAllStatusRead() }
        // The scroll position after new toots arrive comes from the user setting here, unlike
        // pager rows, which can ask through a dialog.
        val fetchDirection = TPConfig.scrollPosAfterAcquiredNewTweets
        logger.dd("start")
        // Unsupported pane types end the refresh indicator themselves, since no fetch starts that
        // could end it.
        launch(coroutineContext) {
            when (paneType) {
                PaneType.MST_FAVORITE,
                PaneType.MST_LOCAL_TIMELINE,
                PaneType.MST_PUBLIC_TIMELINE,
                PaneType.MST_USER_TOOTS,
                PaneType.MST_LIST,
                PaneType.MST_HOME_TIMELINE,
                -> {
                    val fetcher = MastodonFetcher(this@MstTimelineFragment)
                    fetcher.fetchAsync(pager, fetchDirection)
                }
                else -> {
                    logger.ee("未サポートです")
                    setSwipeRefreshLayoutRefreshing(false)
                }
            }
        }
    }

    /**
     * Loads the range held by a pager row. When a job is already running it shows a toast and
     * returns; unlike the refresh path, there is no refresh indicator to reset.
     */
    private fun startMstPager(data: MstPagerListData, position: Int, forceShowGapPositionDialog: Boolean) {
        val context = requireContext()
        val pagerType = data.pager.getGuessPagerType()
        logger.dd(
            "maxId[" + data.pager.range.maxId + "], since[" + data.pager.range.sinceId + "], limit[" + data.pager
                .range.limit + "], pagerType[" + pagerType + "], position[" + position + "/" + viewModel.statusListSize + "]"
        )
        // This check happens before the dialog, so a job started while the dialog is open is not
        // caught here.
        if (pagerFragmentViewModel.isCurrentJobRunning) {
            Toast.makeText(context, R.string.already_task_running, Toast.LENGTH_SHORT).show()
            return
        }
        // The suggested direction is true only for a previous or gap pager whose next row is a
        // status. For example, a gap pager followed by a status row suggests true, and a gap pager
        // at the end of the list suggests false.
        val fetchDirection = pagerType == PagerType.PreviousOrGap && viewModel.isNextPositionStatus(position, ListData.Type.MST_STATUS)
        lifecycleScope.launch(Dispatchers.Main) {
            // ScrollPosChooser may keep the suggestion or ask the user, and it always asks when
            // forceShowGapPositionDialog is set; null means the dialog was cancelled and nothing
            // is fetched.
            val fetchDirection2 = ScrollPosChooser(context).getOrSelectByDialog(
                fetchDirection,
                pagerType,
                forceShowGapPositionDialog
            )
            if (fetchDirection2 == null) {
                logger.dd("cancel")
                return@launch
            }
            when (paneType) {
                PaneType.MST_USER_TOOTS,
                PaneType.MST_LIST,
                PaneType.MST_FAVORITE,
                PaneType.MST_LOCAL_TIMELINE,
                PaneType.MST_PUBLIC_TIMELINE,
                PaneType.MST_HOME_TIMELINE,
                -> {
                    // The row is marked loading and redrawn before the fetch starts, so it shows
                    // progress at once.
                    data.pagerLoading = true
                    notifyPagerItemChanged(position)
                    val fetcher = MastodonFetcher(this@MstTimelineFragment)
                    fetcher.fetchAsync(data.pager, fetchDirection2)
                }
                else -> logger.ee("未サポートです")
            }
        }
    }

    /**
     * A normal pager trigger never forces the direction dialog; every row type other than
     * MST_PAGER is ignored.
     */
    override fun firePager(data: ListData, position: Int) {
        MyLog.dd("** ページャ発動, id[" + data.id + "]")
        when (data.type) {
            ListData.Type.MST_PAGER -> startMstPager(data.castAs<MstPagerListData>(), position, false)
            else -> {
                // NOP
            }
        }
    }

    override fun onRefresh() {
        logger.dd("")
        // The activity serves as the Context; a detached fragment does nothing on refresh.
        val context = activity ?: return
        when (paneType) {
            PaneType.MST_FAVORITE,
            PaneType.MST_LOCAL_TIMELINE,
            PaneType.MST_PUBLIC_TIMELINE,
            PaneType.MST_USER_TOOTS,
            PaneType.MST_LIST,
            PaneType.MST_HOME_TIMELINE,
            -> doLoadMstStatus(context)
            else -> {
                // NOP
            }
        }
    }

    /**
     * IDs of statuses whose content warning has been opened; the set starts empty for each
     * fragment instance.
     */
    override val mSpoilerTextOpenedStatusIds: HashSet<Long> = HashSet()

    /**
     * Starts the database load at most once per load state: it proceeds only while the state is
     * NotYet and the pane type can be stored.
     */
    override fun doStartInitialDBLoader() {
        logger.dd("start")
        if (viewModel.dbLoadState.state != DBLoadState.State.NotYet) {
            logger.dd("cancel by DBLoader Running [" + viewModel.dbLoadState + "]")
            return
        }
        if (!paneInfo.isDBStorableType) {
            return
        }
        coroutineTarget.launch {
            logger.dd("DBLoader開始, dbLoadState[${viewModel.dbLoadState}]")
            when (paneType) {
                PaneType.MST_FAVORITE,
                PaneType.MST_LOCAL_TIMELINE,
                PaneType.MST_PUBLIC_TIMELINE,
                PaneType.MST_USER_TOOTS,
                PaneType.MST_LIST,
                PaneType.MST_HOME_TIMELINE,
                -> {
                    val loader = MastodonDBLoader(this@MstTimelineFragment)
                    loader.loadDbAsync()
                }
                else -> logger.ee("no support")
            }
        }
    }

    override fun flipSpoilerStatus(id: Long) {
        // interface の既定動作を実行する
        super<MstTimelineFragmentInterface>.flipSpoilerStatus(id)
    }

    /**
     * The blocked user's rows are removed first, and then the list is told it changed, so the view
     * redraws without them.
     */
    fun onAfterBlockUser(user: Account) {
        RemoveUserTweetsPresenter(this).remove(user)
        viewModel.notifyListDataChanged()
    }

    /**
     * Rows removed by a block are not put back one by one; a forced reload fetches the timeline
     * again.
     */
    fun onAfterDestroyBlockUser(user: Account) {
        doForceReload()
    }

    /**
     * Mastodon statuses, users and tags are handled here, and every other row type goes to the
     * base fragment.
     */
    override fun onRecyclerViewItemClickLogic(data: ListData, view: View, position: Int) {
        logger.ii("▼リストタップ [${data.type}], [$position]")
        when (data.type) {
            ListData.Type.MST_STATUS -> mastodonFragmentDelegate.onMstStatusClickLogic(data, view)
            ListData.Type.MST_USER -> mastodonFragmentDelegate.onMstUserClickLogic(data)
            ListData.Type.MST_TAG -> {
                // A plain cast is used here, so this branch relies on MST_TAG rows always being
                // MstTagListData.
                val tag = (data as MstTagListData).tag
                ShowMstHashtagSearchActivityPresenter(this).showHashtagSearchActivity(tag)
            }
            else -> super.onRecyclerViewItemClickLogic(data, view, position)
        }
    }

    /**
     * While a multi-touch zoom is in progress, it returns false so the gesture is not treated as a
     * long press.
     */
    override fun onRecyclerViewItemLongClickLogic(data: ListData, view: View, position: Int): Boolean {
        if (mMultiTouchZoomingFlag) return false
        return when (data.type) {
            ListData.Type.MST_STATUS -> mastodonFragmentDelegate.onMstStatusLongClickLogic(view, data.castAs<MstStatusListData>().status)
            ListData.Type.MST_USER -> mastodonFragmentDelegate.onMstUserLongClickLogic((data as MstUserListData).user)
            ListData.Type.MST_TAG -> {
                ShowMstTagLongClickMenuPresenter(this).showMstTagLongClickMenu(data as MstTagListData)
                true
            }
            ListData.Type.MST_PAGER -> {
                // A long press on a pager row always shows the gap-position dialog, unlike a
                // normal trigger through firePager.
                startMstPager(data.castAs<MstPagerListData>(), position, true)
                true
            }
            else -> super.onRecyclerViewItemLongClickLogic(data, view, position)
        }
    }

    /**
     * Toggles the content warning for the row's ID and then redraws only that row.
     */
    override fun onRecyclerViewSpoilerButtonClickLogic(data: ListData, position: Int) {
        logger.ii("▼CWボタンクリック[${data.type}], [$position]")
        flipSpoilerStatus(data.id)
        mAdapter?.notifyItemChanged(position)
    }

    /**
     * Logs the button and leaves the handling and the return value entirely to the base fragment.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        logger.dd("button:$buttonFunction")
        return super.onClickBottomToolbarButton(buttonFunction)
    }
}
