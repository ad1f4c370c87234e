/*
 * A Mastodon timeline pane built on LegacyTimelineFragment. At start it fills the list from the
 * database through MastodonDBLoader, pull-to-refresh fetches new posts through MastodonFetcher,
 * and tapping a pager row loads the next page or fills a gap. Taps and long taps on status,
 * notification, user, link, poll, picture and URL areas go either to
 * LegacyMastodonFragmentDelegate or to one presenter per action. The shared view model's
 * dbLoadState is the gate between loads: the initial load runs only while it is NotYet, and a
 * reload needs Done and sets it back to NotYet. Fetches are refused while pagerFragmentViewModel
 * reports a running job. The emoji animation timer runs between onResume and onPause, and
 * setViewModelEvents subscribes to main-activity events that remove rows or redraw the list.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.ContentWarningSupportFragmentInterface
import com.fennoria.core.DBLoadState
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addItemByAction
import com.fennoria.core_fediverse.FediverseMakeNewPagerUseCase
import com.fennoria.core_fediverse.TorvanixUtil
import com.fennoria.core_fediverse.MstUtil
import com.fennoria.core_fediverse.guessPagerType
import com.fennoria.core_fediverse.listdata.MstNotificationListData
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.core_fediverse.mediaurldispatcher.getRenderMediaEntitiesFromMstStatus
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.presenter.ShowMstInstanceInfoPresenter
import com.fennoria.core_fediverse.util.SaveFileDisplayNameFediverseProvider
import com.fennoria.db_api.listdata.FunctionButtonListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.db_api.listdata.SimpleLabelListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPIcons
import com.fennoria.domain.boostedStatusOrStatus
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_api.MoreEmojiReactionsButtonSupportFragmentInterface
import com.fennoria.pf_core.ShowSelectReloadActionDialogPresenter
import com.fennoria.pf_core.presenter.MuteUserPresenter
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment
import com.fennoria.pf_fediverse.mst_timeline.fetcher.MastodonFetcher
import com.fennoria.pf_fediverse.mst_timeline.loader.MastodonDBLoader
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstEmojiReactionMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstLinkAreaLongClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstMediaUrlSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.newMstInstanceCompatChecker
import com.fennoria.pf_legacy_timeline.presenter.ShowCommonDebugMenuPresenter
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.android_core.util.MediaDownloadWorker
import com.fennoria.shared_core.util.PagerType
import com.fennoria.shared_core.util.addItem
import jp.quasatro.ui.QuickActionBuilder
import jp.quasatro.util.TkConfig
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Status
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Adds content-warning and more-emoji-reactions support to the legacy timeline; the two status ID
 * sets below are the overrides that support uses.
 */
class MstTimelineFragment :
    LegacyTimelineFragment(),
    ContentWarningSupportFragmentInterface,
    MoreEmojiReactionsButtonSupportFragmentInterface {

    /**
     * Fragment-scoped view model that owns the emoji picker delegate, the mute-status flow, the
     * other-menu items and the reflection of list edits.
     */
    override val mastodonFragmentViewModel: MastodonFragmentViewModel by viewModels()

    /**
     * Built lazily, so the delegate holding this fragment is created on the first click callback
     * rather than during fragment construction.
     */
    private val legacyMastodonFragmentDelegate: LegacyMastodonFragmentDelegate by lazy {
        LegacyMastodonFragmentDelegate(this)
    }

    /**
     * Also lazy, because it captures viewModel, which is only read when the delegate is first
     * used.
     */
    private val mastodonFragmentDelegate: MastodonFragmentDelegate by lazy {
        MastodonFragmentDelegate(this, viewModel)
    }
    /**
     * Registered in a field initializer, which satisfies the Activity Result API rule that
     * launchers be registered before the fragment is created; cancelled or failed picker results
     * are ignored.
     */
    override val emojiReactionPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                mastodonFragmentViewModel.emojiPickerDelegate.emojiReactionPickerResult(result.data)
            }
        }
    /**
     * Holds the emoji animation timer that onResume starts and onPause stops.
     */
    private val emojiAnimationCoroutine: EmojiAnimationCoroutine by lazy {
        EmojiAnimationCoroutine(this)
    }

    /**
     * Status IDs whose full reaction list is shown; kept only in memory, so a new fragment
     * instance starts with an empty set.
     */
    override val mShowAllReactionsStatusIds = HashSet<String>()

    /**
     * Status IDs whose content warning is currently open; like the set above it does not survive
     * fragment recreation.
     */
    override val mSpoilerTextOpenedStatusIds = HashSet<String>()

    /**
     * The refresh path, reached only from onRefresh; every early exit clears the swipe spinner
     * because no fetch will run to clear it later.
     */
    private fun doLoadMstStatus() {
        // When another fetch job is running, a toast is shown and the spinner is stopped here,
        // otherwise it would keep spinning with nothing to end it.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            setSwipeRefreshLayoutRefreshing(false)
            return
        }
        launch(coroutineContext) {
            if (paneType == PaneType.MST_LOCAL_TIMELINE) {
                // fedibirdはローカルが無い
                val checker = newMstInstanceCompatChecker()
                // In that case the list is replaced by one label row with id -1 and the method
                // returns without fetching.
                if (!checker.hasLocalTimeline()) {
                    logger.ii("fedibird ではローカルがないのでガードする")
                    setSwipeRefreshLayoutRefreshing(false)
                    viewModel.apply {
                        mStatusList.clear()
                        mStatusList.add(SimpleLabelListData("fedibird にはローカルタイムラインがありません", -1))
                        notifyListDataChanged()
                    }
                    return@launch
                }
            }

            // The new pager is derived from the pane info, the rows already shown and the tab
            // account, so it depends on what the list holds right now.
            val pager = FediverseMakeNewPagerUseCase(logger)
                .makeNewPagerForMastodon(paneInfo, viewModel.mStatusList, tabAccountIdWIN)
            // Rows already in the list are marked read before the fetch starts.
            viewModel.setAllStatusRead()
            // The configured scroll-position type is handed to the fetcher, which uses it for
            // scrolling once new rows arrive.
            val toScrollPosType = TPConfig.scrollPosTypeForNewFetch.toScrollPosType
            logger.dd { "start" }

            // Repeats the onRefresh check inside the coroutine and clears the spinner for
            // unsupported panes.
            if (!isRefreshSupportedPaneType(paneType)) {
                logger.ee("未サポートです")
                setSwipeRefreshLayoutRefreshing(false)
            } else {
                MastodonFetcher(this@MstTimelineFragment).fetchAsync(pager, toScrollPosType)
            }
        }
    }

    /**
     * Decides which panes load stored rows from the database at start. This set has thirteen
     * types, three more than the refresh set: MST_PUBLIC_TIMELINE, MST_DM_THREAD_LIST and
     * MST_SEARCH load from the database but cannot be pull-refreshed.
     */
    private fun isDBLoadSupportedPaneType(paneType: PaneType): Boolean {
        return when(paneType) {
            PaneType.MST_FAVORITE,
            PaneType.MST_BOOKMARK,
            PaneType.MST_LOCAL_TIMELINE,
            PaneType.MST_PUBLIC_TIMELINE,
            PaneType.MST_USER_TOOTS,
            PaneType.MST_LIST,
            PaneType.MST_EMOJI_REACTIONS,
            PaneType.MST_PERSONAL_TIMELINE,
            PaneType.MST_HOME_TIMELINE,
            PaneType.MST_NOTIFICATIONS,
            PaneType.MST_REPLY,
            PaneType.MST_DM_THREAD_LIST,
            PaneType.MST_SEARCH -> true
            else -> false
        }
    }

    /**
     * The ten pane types that accept pull-to-refresh; any other type only logs an error in
     * onRefresh.
     */
    internal fun isRefreshSupportedPaneType(paneType: PaneType): Boolean {
        return when(paneType) {
            PaneType.MST_FAVORITE,
            PaneType.MST_BOOKMARK,
            PaneType.MST_LOCAL_TIMELINE,
            PaneType.MST_USER_TOOTS,
            PaneType.MST_LIST,
            PaneType.MST_EMOJI_REACTIONS,
            PaneType.MST_PERSONAL_TIMELINE,
            PaneType.MST_HOME_TIMELINE,
            PaneType.MST_NOTIFICATIONS,
            PaneType.MST_REPLY -> true
            else -> false
        }
    }

    /**
     * Shared by tap (reverseDbLoad false, through firePager) and long tap (reverseDbLoad true) on
     * a pager row; the pager type is inferred from the pager's range.
     */
    private fun startMstPager(listData: MstPagerListData, position: Int, reverseDbLoad: Boolean) {
        // The context is captured before the coroutine starts and passed in, so the fetch does not
        // look it up later.
        val context = requireContext()
        val pagerType = listData.pager.guessPagerType
        logger.dd {
            val range = listData.pager.range
            "maxId[${range.maxId}], since[${range.sinceId}], limit[${range.limit}], pagerType[$pagerType], position[$position/${viewModel.statusListSize}]"
        }

        // Like a refresh, a page load is refused while another job runs; unlike a refresh, there
        // is no spinner to clear here.
        if (pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }

        // 次の位置が投稿であるギャップかどうか
        val gapBeforeStatus = pagerType == PagerType.PreviousOrGap &&
                viewModel.isNextPositionStatus(position, ListData.Type.MST_STATUS)

        // The fetch runs on the main dispatcher in the fragment's lifecycle scope, so it is
        // cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            MastodonFetcher(this@MstTimelineFragment)
                .fetchPagerAsync(context, gapBeforeStatus, pagerType, reverseDbLoad, listData, position)
        }
    }

    /**
     * Only UNMUTE_THIS_USER acts: it opens the mute confirmation for the pane's screenNameWIN, and
     * does nothing when that name is null.
     */
    private fun treatFunctionButton(data: FunctionButtonListData) {
        logger.dd { "data[${data.functionButtonType}]" }
        when (data.functionButtonType) {
            FunctionButtonListData.FunctionButtonType.OPEN_OFFICIAL_APP -> {
            }
            FunctionButtonListData.FunctionButtonType.SEARCH_AROUND_TWEETS -> {
            }
            FunctionButtonListData.FunctionButtonType.MKY_ANNOUNCEMENT_READ -> {
            }
            FunctionButtonListData.FunctionButtonType.BS_SEARCH_MORE -> {
            }
            FunctionButtonListData.FunctionButtonType.UNMUTE_THIS_USER -> {
                val pi = paneInfo
                pi.param.screenNameWIN?.let {
                    MuteUserPresenter(this).confirmMastodonOrMisskeyUserMute(it)
                }
            }
        }
    }

    /**
     * Builds the quick-action menu; items are added only when the deck type or pane type matches.
     */
    override fun addMainOptionMenuItems(qa: QuickActionBuilder, deckType: DeckType) {
        // インスタンス情報
        if (deckType == DeckType.HOME || deckType == DeckType.MST_LOCAL_TIMELINE) {
            // Uses the tab account's instance and falls back to the main account's; if both are
            // null, no instance-info item is added.
            val instanceName = paneInfo.tabAccountInstanceName
                ?: mainActivityViewModel.accountProvider.mainAccountInstanceName
            logger.dd { "instanceName[${instanceName}]" }
            if (instanceName != null) {
                qa.addItem(
                    requireContext(),
                    getString(R.string.menu_instance_info),
                    TPIcons.instanceInfo
                ) {
                    // The presenter is built inside the click handler, so fennoRiaActivity is read
                    // when the item is tapped, not when the menu is built.
                    val instanceInfoPresenter = ShowMstInstanceInfoPresenter(
                        fennoRiaActivity!!,
                        logger,
                        fennoRiaActivity!!.accountProvider
                    )
                    instanceInfoPresenter.show(instanceName)
                }
            }
        }

        //////////
        // MST_LOCAL_TIMELINE
        //////////

        // ホームタブに追加
        if (deckType == DeckType.MST_LOCAL_TIMELINE) {
            // Adds the local timeline of the instance carried in the activity's intent account to
            // the top of the home tab.
            qa.addItemByAction(requireContext(), MenuActionType.AddToHomeTab) {
                mainUseCaseProvider.getAddHomeTabUseCase(requireActivity())
                    .addMstLocalTimelineToTop(
                        mainActivityViewModel.intentData.accountIdWINFromIntent.instanceName
                    )
            }
        }

        //////////
        // MST_LIST
        //////////
        if (paneInfo.type == PaneType.MST_LIST) {
            // リストのメンバー
            qa.addItemByAction(requireContext(), MenuActionType.ShowListMember) {
                // Opens the member list for this pane's list ID and name under the tab account.
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showListMember(paneInfo.param.listIdAsLong, paneInfo.param.listName)
            }

            // ホームタブに追加
            val listId = paneInfo.param.listIdAsLong
            // Offered only when the list has a name. A tap adds the list for AccountIdWIN.DEFAULT;
            // a long tap lets the user choose a Mastodon account instead.
            paneInfo.param.listName?.let { listName ->
                qa.addItemByAction(requireContext(), MenuActionType.AddListToHomeTab, {
                    mainUseCaseProvider.getAddHomeTabUseCase(requireActivity()).addMstListToHome(listId, listName, AccountIdWIN.DEFAULT, tabAccountIdWIN)
                }, {
                    logger.dd { "onLongClick: ホームタブに追加" }

                    // The quick action is closed first, so the account picker does not open
                    // underneath it.
                    qa.dismiss()

                    // 選択したアカウントのホームタブに追加する
                    mainUseCaseProvider.showAccountSelectDialog(requireActivity(), tabAccountIdWIN, ServiceType.Mastodon) { account ->
                        mainUseCaseProvider.getAddHomeTabUseCase(requireActivity()).addMstListToHome(listId, listName, account.accountIdWIN, tabAccountIdWIN)
                    }
                })
            }
        }
    }

    /**
     * The items come from the fragment view model, which gets this fragment for callbacks.
     */
    override fun addMainOtherMenuItems(ab: IconAlertDialogBuilder) {
        mastodonFragmentViewModel.addMainOtherMenuItems(ab, this)
    }

    /**
     * Only list panes get an edit entry. The dialog callback passes a null removed value on
     * cancel; otherwise the removal and edit are passed on to the main activity's view model.
     */
    override fun addTabConfigMenuItems1(ab: IconAlertDialogBuilder, pi: PaneInfo) {
        when(pi.type) {
            PaneType.MST_LIST -> {
                // リスト編集
                ab.addMenu(MenuIcon(TPIcons.editList), R.string.menu_list_edit) {
                    MstListEditDialogFragment.show(this, pi.param.listIdAsString, tabAccountIdWIN) { removed, edited ->
                        if (removed == null) {
                            logger.ii("キャンセル")
                        } else {
                            logger.dd { "編集完了: $removed, $edited" }
                            mastodonFragmentViewModel.reflectEditedList(mainActivityViewModel, removed, edited)
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Offered only while the user pane shows posts with replies; it opens a separate user-only
     * timeline and requires screenNameWIN to be non-null.
     */
    override fun addTabConfigMenuItems2(ab: IconAlertDialogBuilder, pi: PaneInfo) {
        if (pi.type == PaneType.MST_USER_TOOTS) {
            if (pi.param.userTweetMode == PaneParam.UserTweetMode.TweetsWithReplies) {
                // ユーザー投稿のみ
                ab.addMenu(MenuIcon(TPIcons.excludeReplies), R.string.menu_user_posts_only) {
                    LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                        .showUserOnlyTimeline(pi.param.userId, pi.param.screenNameWIN!!, isRetweetDisabled)
                }
            }
        }
    }


    /**
     * Runs at most once per NotYet state: any other state, such as running or done, means a load
     * has already started.
     */
    override fun doStartInitialDBLoader() {
        logger.dd { "start" }

        if (viewModel.dbLoadState.state != DBLoadState.State.NotYet) {
            logger.dd { "cancel by DBLoader Running [${viewModel.dbLoadState}]" }
            return
        }

        // Panes that are not stored in the database skip loading entirely, and storable panes
        // outside isDBLoadSupportedPaneType only log.
        if (paneInfo.isDBStorableType) {
            coroutineTarget.launch {
                logger.dd { "DBLoader開始, dbLoadState[${viewModel.dbLoadState}]" }

                if (isDBLoadSupportedPaneType(paneType)) {
                    val loader = MastodonDBLoader(this@MstTimelineFragment)
                    loader.loadDbAsync()
                } else {
                    logger.dd { "DBロード対象外なのでロードしない[${paneType}]" }
                }

            }
        }
    }

    /**
     * Pager rows load a page in the normal direction; function-button rows are handled by
     * treatFunctionButton; other types are ignored.
     */
    override fun firePager(data: ListData, position: Int) {
        logger.dd { "** ページャ発動, id[${data.id}]" }
        when (data.type) {
            ListData.Type.MST_PAGER -> startMstPager(data.castAs(), position, false)
            ListData.Type.FUNCTION_BUTTON -> treatFunctionButton(data.castAs())
            else -> {
            }
        }
    }

    /**
     * Only adds logging; the button handling and its result come from the superclass.
     */
    override fun onClickBottomToolbarButton(buttonFunction: BottomToolbarFunction): Boolean {
        logger.dd { "button:$buttonFunction" }
        return super.onClickBottomToolbarButton(buttonFunction)
    }

    /**
     * Opens the link card of the boosted status, or of the status itself when it is not a boost;
     * rows without a status or a card only log.
     */
    override fun onClickLinkArea(rowData: ListData, position: Int) {
        if (rowData.type == ListData.Type.MST_STATUS) {
            val status = rowData.castAs<MstStatusListData>().status
            if (status == null) {
                logger.ee("status 不明[$position]")
                return
            }

            val card = status.boostedStatusOrStatus.card
            if (card == null) {
                logger.ee("card なし[$position]")
                return
            }
            val url = card.url
            // openMastodonFlavorUrl returns false when it does not recognise the URL as a status
            // or account path, and only then is the external browser used.
            if (!openMastodonFlavorUrl(url.toUri(), url)) {
                logger.dd { "url[$url]" }
                fennoRiaActivity?.openExternalBrowser(url)
            }
        } else {
            logger.ee("対象外[$position][${rowData.type}]")
        }
    }

    /**
     * Opens the quoted status (of the boosted status, or of the status itself) under the tab
     * account; a missing status or quote is ignored silently.
     */
    override fun onClickQuoteArea(rowData: ListData, position: Int) {
        if (rowData.type == ListData.Type.MST_STATUS) {
            val status = rowData.castAs<MstStatusListData>().status
            if (status != null) {
                val quote = status.boostedStatusOrStatus.quote
                if (quote != null) {
                    LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showStatus(quote.id)
                }
            }
        }
    }

    /**
     * Both status rows and notification rows can carry a poll; for a notification, the status
     * attached to it is used.
     */
    override fun onClickVoteArea(rowData: ListData, position: Int) {
        if (rowData.type == ListData.Type.MST_STATUS) {
            val status = rowData.castAs<MstStatusListData>().status
            if (status != null) {
                onClickVoteAreaStatus(status)
            }
        }
        if (rowData.type == ListData.Type.MST_NOTIFICATION) {
            val status = rowData.castAs<MstNotificationListData>().notification?.status
            if (status != null) {
                onClickVoteAreaStatus(status)
            }
        }
    }

    /**
     * Shows the vote dialog only when the boosted-or-own status has a poll that is not expired,
     * has either no expiry or one that parses to a future time, and has not been voted on. An
     * unparsable expiresAt gives a null date, so no dialog is shown. The result is true only when
     * there is no poll.
     */
    private fun onClickVoteAreaStatus(status: Status): Boolean {
        val boosted = status.boostedStatusOrStatus
        val poll = boosted.poll ?: return true
        if (poll.expired) {
            return false
        }
        if (poll.expiresAt != null) {
            val date = TorvanixUtil.parseDate(poll.expiresAt!!)
            if (date == null || !date.after(Date())) {
                return false
            }
        }
        if (poll.voted) {
            return false
        }
        MstVoteToPollPresenter(this).showSelectionDialog(status, boosted)
        return false
    }

    override fun onClickReplyThumbnail(rowData: ListData, position: Int) {
    }

    /**
     * Thumbnail taps are handled entirely by the legacy delegate.
     */
    override fun onClickThumbnail(rowData: ListData, position: Int) {
        legacyMastodonFragmentDelegate.onClickThumbnail(rowData)
    }

    /**
     * The fragment view model needs the pager view model, so it is connected after super.onCreate
     * has set up the inherited state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd("■") { "start" }
        mastodonFragmentViewModel.onCreate(pagerFragmentViewModel)
        logger.dd("■") { viewModel.getLogDumpText() }
    }

    override fun onEmojiPickerSelected(
        selectedEmoji: String,
        customEmoji: Boolean,
        emojiReactionTargetStatusId: String,
        emojiReactionReloadTargetId: String
    ) {
        // Forwards the picked emoji, whether it is custom, and the target and reload IDs unchanged
        // to the delegate.
        mastodonFragmentDelegate.onEmojiPickerSelected(selectedEmoji, customEmoji, emojiReactionTargetStatusId, emojiReactionReloadTargetId)
    }

    /**
     * Returns false, leaving the event unconsumed, when the status or card is missing; it returns
     * true otherwise, including for rows that are not statuses and so show no menu.
     */
    override fun onLongClickLinkArea(rowData: ListData, position: Int): Boolean {
        if (rowData.type == ListData.Type.MST_STATUS) {
            val status = rowData.castAs<MstStatusListData>().status
            if (status == null) {
                logger.ee("status 不明[$position]")
                return false
            }

            val card = status.boostedStatusOrStatus.card
            if (card == null) {
                logger.ee("card なし[$position]")
                return false
            }
            val url = card.url
            logger.dd { "url[$url]" }
            ShowMstLinkAreaLongClickMenuPresenter(this).show(card, url)
        }
        return true
    }

    /**
     * imageIndex counts the rendered media entities, not the raw attachments, and is
     * bounds-checked against them. Example: with two entities, index 2 shows nothing. The event is
     * consumed in every case.
     */
    override fun onLongClickPicture(data: ListData, position: Int, imageIndex: Int): Boolean {
        logger.dd { "$position, $imageIndex, ${data.type}" }
        val status = when (data.type) {
            ListData.Type.MST_STATUS -> data.castAs<MstStatusListData>().status
            ListData.Type.MST_NOTIFICATION -> data.castAs<MstNotificationListData>().notification?.status
            else -> null
        }
        if (status != null) {
            val rme = mediaUrlDispatcher.getRenderMediaEntitiesFromMstStatus(status)
            if (imageIndex < rme.size) {
                ShowMstMediaUrlSubMenuPresenter(this)
                    .show(status, rme[imageIndex].url)
            }
        }
        return true
    }

    /**
     * The delegate's result decides whether the long tap is consumed.
     */
    override fun onLongClickThumbnail(rowData: ListData, position: Int): Boolean {
        return legacyMastodonFragmentDelegate.onLongClickThumbnail(rowData)
    }

    /**
     * Stopped on pause and restarted in onResume, so the timer runs only while the fragment is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()

        // 絵文字アニメーションを停止
        emojiAnimationCoroutine.stopAnimationTimer()
    }

    /**
     * Status and user rows go to the legacy delegate; any other row reaches firePager only if it
     * is a pager or function button.
     */
    override fun onRecyclerViewItemClickLogic(data: ListData, view: View, position: Int) {
        logger.ii("▼リストタップ [${data.type}], [${position}]")
        when (data.type) {
            ListData.Type.MST_STATUS -> {
                legacyMastodonFragmentDelegate.onMstStatusClickLogic(data, view)
            }
            ListData.Type.MST_USER -> {
                legacyMastodonFragmentDelegate.onMstUserClickLogic(data)
            }
            else -> {
                if (data.type.isPagerOrFunctionButton) {
                    firePager(data, position)
                }
            }
        }
    }

    /**
     * While a multi-touch zoom is in progress, long taps are not consumed, so the zoom gesture is
     * not interrupted by a menu.
     */
    override fun onRecyclerViewItemLongClickLogic(data: ListData, view: View, position: Int): Boolean {
        if (mMultiTouchZoomingFlag) return false

        return when (data.type) {
            ListData.Type.MST_STATUS -> {
                legacyMastodonFragmentDelegate.onMstStatusLongClickLogic(view, data.castAs<MstStatusListData>().status)
            }
            ListData.Type.MST_USER -> {
                // Uses a direct cast here rather than castAs.
                legacyMastodonFragmentDelegate.onMstUserLongClickLogic((data as MstUserListData).user)
            }
            ListData.Type.MST_PAGER -> {
                // A long tap on a pager row runs the same pager with reverseDbLoad set to true.
                startMstPager(data.castAs(), position, true)
                true // consumed
            }
            else -> {
                // デバッグ時は共通デバッグメニューを表示
                if (TkConfig.debugMode) {
                    ShowCommonDebugMenuPresenter(this).showDebugMenu(data)
                    return true
                }
                return false
            }
        }
    }

    override fun onRecyclerViewSpoilerButtonClickLogic(data: ListData, position: Int) {
        logger.ii("▼CWボタンクリック[${data.type}], [${position}]")
        // Toggles the content warning by row ID, then redraws only that row position.
        flipSpoilerStatus(data.id)
        mAdapter?.notifyItemChanged(position)
        viewModel.stopAnimationSomeSeconds()
    }

    /**
     * Unsupported panes only log, so the swipe spinner is not cleared from this branch.
     */
    override fun onRefresh() {
        logger.dd { "" }

        if (isRefreshSupportedPaneType(paneType)) {
            doLoadMstStatus()
        } else {
            logger.ee("未サポートです")
        }
    }

    /**
     * Pairs with onPause.
     */
    override fun onResume() {
        super.onResume()

        // 絵文字アニメーションを開始
        emojiAnimationCoroutine.startAnimationTimer()
    }

    /**
     * A null URL does nothing, not even the superclass handling.
     */
    override fun onTextViewLongTapURL(url: String?, position: Int) {
        if (url != null) {
            val uri = url.toUri()

            val adapter = mAdapter
            if (adapter == null) {
                logger.ee("adapter is null")
                return
            }
            val items = adapter.items
            // The position is checked against the adapter's current items, since it may be stale
            // once the list has changed.
            if (position in 0 until items.size) {
                val listData = items[position]
                logger.dd { "$position, type[${listData.type}]" }
                if (listData.type == ListData.Type.MST_STATUS) {
                    listData.castAs<MstStatusListData>().status?.let { status ->
                        logger.dd { "$url for status" }
                        val target = status.boostedStatusOrStatus
                        // URLs with the emoji-reaction direct-action prefix open the reaction menu
                        // for the boosted-or-own status, but only when statusId parses as a Long
                        // and emojiName is present.
                        if (url.startsWith("https://www.appsite.example/emoji-reaction-direct-action/")) {
                            // 絵文字リアクション用リンクをタップした場合
                            val statusId = uri.getQueryParameter("statusId")?.toLongOrNull()
                            val emojiName = uri.getQueryParameter("emojiName")
                            if (statusId != null && emojiName != null) {
                                logger.dd { "絵文字リアクションメニュー表示: $emojiName" }
                                runBlocking {
                                    val presenter = ShowMstEmojiReactionMenuPresenter(this@MstTimelineFragment, viewModel)
                                    presenter.showEmojiReactionMenu(target, true, listData.id)
                                }
                            }
                            // Returns even when the query parameters are missing, so prefixed
                            // links never reach the superclass handler.
                            return
                        }
                    }
                }
            }
            // Every other URL, row type or out-of-range position falls through to the superclass
            // handling.
            super.onTextViewLongTapURL(url, position)
        }
    }

    /**
     * Needs the adapter's items to resolve the row; without an adapter, the tap only logs.
     */
    override fun onTextViewSingleTapURL(url: String, position: Int) {
        logger.dd { "url[$url], position[$position]" }

        val adapter = mAdapter
        if (adapter == null) {
            logger.ee("adapter is null")
            return
        }
        val items = adapter.items
        legacyMastodonFragmentDelegate.onTextViewSingleTapURL(url, position, items)
    }

    /**
     * Returns true when the URL was handled inside the app. Hosts ending with an excluded suffix,
     * subdomains included, always return false so they open in the browser.
     */
    fun openMastodonFlavorUrl(uri: Uri, url: String): Boolean {
        val instanceName = mainActivityViewModel.currentTabAccountIdWIN.instanceName
        logger.dd { "path: [${uri.path}]" }
        val host = uri.host
        if (host == null) {
            logger.ww("host is null")
            return false
        }

        // Mixi.Social はマストドンのURL("/@user@instance")と同じだが、通常のWebで開くようにする
        val excludedHosts = listOf(
            "mixi.social",
        )
        for (p in excludedHosts) {
            if (host.endsWith(p)) {
                return false
            }
        }

        // A status path on the current tab's instance opens that status directly by ID. On another
        // instance, the whole URL is searched so that the status can be found from this account.
        val statusId = MstUtil.extractStatusIdFromPath(uri)
        if (statusId != null) {
            logger.dd { "path: [${uri.path}], statusId[$statusId]" }
            if (url.startsWith("https://$instanceName/")) {
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showStatus(statusId)
            } else {
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showSearch(url, url)
            }
            return true
        }

        // An account path returns true at once; the user timeline opens later in a coroutine tied
        // to the view lifecycle, and is cancelled if the view is destroyed first.
        val accountName = MstUtil.extractAccountNameFromPath(uri)
        if (accountName != null) {
            logger.dd { "path: [${uri.path}], accountName[$accountName]" }

            // マストドンフレーバーのリンクならこっちで開くように試す
            viewLifecycleOwner.lifecycleScope.launch {
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showUserTimelineByAccountName(accountName, uri, url)
            }
            return true
        }

        return false
    }

    /**
     * Allowed only after a load has finished. The state is set back to NotYet synchronously, so a
     * second call before the loader starts fails the Done check. The "done" log runs before the
     * launched load completes.
     */
    override fun reloadStatusList() {
        logger.dd { "start" }

        if (viewModel.dbLoadState.state != DBLoadState.State.Done) {
            logger.ii("cancel by DBLoader Running [${viewModel.dbLoadState}]")
            return
        }
        logger.dd { "DBLoader state OK: [${viewModel.dbLoadState}]" }

        viewModel.dbLoadState.setNotYet()
        coroutineTarget.launch {
            if (paneInfo.isDBStorableType) {
                logger.dd { "DBLoader開始, dbLoadState[${viewModel.dbLoadState}]" }
                // The loader is chosen with guessDBLoaderTypeByPaneType rather than
                // isDBLoadSupportedPaneType; only the Mastodon type reloads, replacing the current
                // rows.
                when (guessDBLoaderTypeByPaneType) {
                    LegacyTimelineFragment.DBLoaderType.Mastodon -> {
                        val loader = MastodonDBLoader(this@MstTimelineFragment)
                        loader.loadAndReplaceAsync()
                    }
                    else -> {
                        logger.dd { "対象外[$paneType]" }
                    }
                }
            }
        }

        logger.dd { "done" }
    }


    /**
     * Saving starts only after the external-storage permission check passes.
     */
    fun saveImageOrVideoWithCheck(imageUrl: String, status: Status) {
        executeWithExternalStoragePermissionCheck {
            saveImageOrVideo(status, this, imageUrl)
        }
    }


    /**
     * Finds the attachment whose URL matches. indexOfFirst gives -1 when none matches, and that
     * position goes into the file name.
     */
    private fun saveImageOrVideo(status: Status, fragment: MstTimelineFragment, imageUrl: String) {
        val me = status.mediaAttachments.firstOrNull { x ->
            x.url == imageUrl
        }
        val position = status.mediaAttachments.indexOfFirst { x -> x.url == imageUrl }
        val displayName = SaveFileDisplayNameFediverseProvider.createDisplayNameOfToot(
            status,
            fragment.tabAccountIdWIN.instanceName,
            position
        )
        // A matched video is downloaded from its attachment URL; every other case, including no
        // match, is saved as an image from imageUrl.
        if (me?.type == MediaAttachment.Type.Video.value) {
            val url = me.url
            MediaDownloadWorker.startVideoDownload(fragment.requireActivity(), fragment.logger, url, null, displayName)
        } else {
            MediaDownloadWorker.startImageDownload(fragment.requireActivity(), fragment.logger, imageUrl, displayName)
        }
    }

    // MainActivityのViewModelから受け取るイベントの設定
    override fun setViewModelEvents() {
        // The superclass subscriptions are set up first; the ones below are added on top of them.
        super.setViewModelEvents()

        // お気に入りを取り消したらお気に入りタイムラインからも削除する
        if (paneType == PaneType.MST_FAVORITE) {
            // 自アカウントのお気に入りタイムラインのみ対象
            if (paneInfo.param.screenName == null) {
                // Only for the user's own favourites pane, where screenName is null. Status rows
                // with the removed ID are dropped, and a redraw happens only if any row was
                // removed.
                mainActivityViewModel.favoriteDataRemoved.observe(viewLifecycleOwner, "MST_FAVORITE") { removedId ->
                    logger.dd { "お気に入り削除通知[$removedId]" }
                    if (viewModel.statusListOperator.removeListData { it.type == ListData.Type.MST_STATUS && it.id == removedId }.any()) {
                        viewModel.notifyListDataChanged()
                        logger.dd {"removed[$removedId]"}
                    }
                }
            }
        }

        if (paneType == PaneType.MST_LIST_MEMBER) {
            // リストからメンバーを削除したら削除する
            mainActivityViewModel.listMemberRemoved.observe(viewLifecycleOwner, "MST_LIST_MEMBER") { removedId ->
                logger.dd { "リストメンバーの削除通知[$removedId]" }
                // Same rule for list members: user rows with the removed ID are dropped, and a
                // redraw happens only on an actual removal.
                if (viewModel.statusListOperator.removeListData { it.type == ListData.Type.MST_USER && it.id == removedId }.any()) {
                    viewModel.notifyListDataChanged()
                }
            }
        }

        // 強制更新ボタンが押された
        pagerFragmentViewModel.doForceReloadEvent.observe(viewLifecycleOwner) {
            // The force-reload button offers a choice between the normal toolbar update and a
            // forced reload.
            ShowSelectReloadActionDialogPresenter(this).showDialog(
                {
                    onClickToolbarUpdateButton()
                },
                {
                    doForceReload()
                }
            )
        }

        // ユーザー情報の更新通知
        viewModel.updatedUserIds.observe(viewLifecycleOwner) { userIds ->
            logger.dd { "updatedUserIds userIds[${userIds?.size}]" }
            // Passes the updated user IDs and the current adapter, which may be null, to the
            // shared delegate.
            sharedTimelineFragmentDelegate.onUpdatedUserIds(userIds, mAdapter)
        }

        lifecycleScope.launch {

            // フォアグラウンド状態で
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // While the fragment is RESUMED, each mute status change redraws the whole
                // adapter; collection stops on pause and restarts on resume.
                userMuteStatusChangedCollect()
            }
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                userMuteStatusChangedCollectOnCreated()
            }
        }

        // ミュートステータス変化通知を受け取る
        logger.dd { "userMuteStatusChanged.collect" }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collects the same mute flow from CREATED onward, logging each change.
                userMuteStatusChangedCollectOnCreated()
            }
        }
    }

    /**
     * Suspends for as long as it collects, so it must run inside repeatOnLifecycle.
     */
    private suspend fun userMuteStatusChangedCollect() {
        mastodonFragmentViewModel.userMuteStatusChanged.collect {
            mAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Only logs each mute status value; the list is not changed.
     */
    private suspend fun userMuteStatusChangedCollectOnCreated() {
        mastodonFragmentViewModel.userMuteStatusChanged.collect {
            logger.dd { "userMuteStatusChanged[$it]" }
        }
    }

}
