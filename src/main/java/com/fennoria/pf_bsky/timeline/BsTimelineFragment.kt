/*
 * Hosts a Bluesky timeline pane whose Compose UI is drawn from BsTimelineViewModel, and turns the
 * view model's one-shot effects into activity launches, dialogs, downloads and keyboard actions.
 * In onCreate the fragment wires its delegate, the Bluesky fragment view model and the timeline
 * view model to the pager's pane info. onViewCreated then starts flow collection, and effects are
 * collected only while the view is RESUMED. Reloads are gated on dbLoadState: reloadStatusList
 * runs only from Done, and tab activation runs tab-change logic only after the first load. Search
 * panes with no keyword ask for focus on the search area after a 500 ms delay.
 */
package com.fennoria.pf_bsky.timeline

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.TPConfig
import com.fennoria.android_core.load
import com.fennoria.android_core.util.MediaDownloadWorker
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.core.C
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UnitEvent
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_api.AutoUpdatableFragmentInterface
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_bsky.MediaUrlPresenterBlueskyWrapper
import com.fennoria.pf_bsky.createDisplayNameOfPost
import com.fennoria.pf_bsky.timeline.loader.BlueskyDBLoader
import com.fennoria.pf_bsky.timeline.presenter.BsQuoteStatusPresenter
import com.fennoria.pf_bsky.timeline.presenter.ShowBsReplyActivityPresenter
import com.fennoria.pf_bsky.timeline.presenter.ToggleFeedPinnedPresenter
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOptionMenuItemsAndroidUseCase
import com.fennoria.pf_bsky.timeline.usecase.BsAddMainOtherMenuItemsAndroidUseCase
import com.fennoria.pf_bsky.timeline.usecase.BsAddTabConfigMenuItemsAndroidUseCase
import com.fennoria.pf_bsky.timeline.util.BsTimelineFragmentUtil
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_core.lazy_column.LazyColumnForceReloadUseCase2
import com.fennoria.ui_core.DBLoadState
import com.fennoria.ui_core.PaneInfoImpl
import com.fennoria.ui_core.util.SaveFileDisplayNameProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import quickaction.QuickAction
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel.Effect.ShowPublishActivity
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel.Effect.OpenExternalBrowser
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel.Effect.ShowReplyActionPresenter

/**
 * Pager page for Bluesky panes that also serves the search-timeline and auto-update contracts;
 * most list-edit and search-start hooks are left as no-ops here, and the real work goes through
 * the view model and the presenters.
 */
class BsTimelineFragment :
    LazyColumnPagerFragment(),
    SearchTimelineFragmentInterface,
    AutoUpdatableFragmentInterface {
    /**
     * Resolved through Koin and scoped to this fragment; it owns the search text, refresh flag,
     * load state and effect stream that the rest of the class reads.
     */
    val viewModel: BsTimelineViewModel by viewModel()
    /**
     * Overrides the base-class property using the AndroidX fragment-scoped factory rather than
     * Koin; onCreate hands it the pager view model before anything else uses it.
     */
    override val blueskyFragmentViewModel: BlueskyFragmentViewModel by viewModels()

    /**
     * Registered while the fragment is being constructed, as activity-result launchers must be.
     * The callback ignores the result code, so settings are reloaded and every tab is updated
     * whenever the config screen returns, whether or not anything changed.
     */
    private val configLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        TPConfig(logger).load()
        pagerFragmentViewModel.updateAllTabs()
    }

    @Composable
    override fun Screen() {
        BsTimelineScreen(model = viewModel)
    }

    override fun addListEditMenuItem(
        builder: IconAlertDialogBuilder,
        info: PaneInfo,
    ) {
        // Bluesky では未対応
    }

    override fun addMainOptionMenuItems(
        menu: QuickAction,
        type: DeckType,
    ) {
        // Passes this fragment as the host and a callback that discards both of its arguments.
        BsAddMainOptionMenuItemsAndroidUseCase(logger).addMainOptionMenuItems(menu, type, this) { _, _ -> }
    }

    override fun addMainOtherMenuItems(builder: IconAlertDialogBuilder) {
        BsAddMainOtherMenuItemsAndroidUseCase(logger).addMainOtherMenuItems(builder, this)
    }

    override fun addTabConfigMenuItemsBelowCommon(
        builder: IconAlertDialogBuilder,
        info: PaneInfo,
    ) {
        BsAddTabConfigMenuItemsAndroidUseCase(logger).addTabConfigMenuItemsBelowCommon(builder, info, this)
    }

    /**
     * Reads the current value straight from the view model's search text flow, so it matches
     * whatever the search field last emitted.
     */
    override fun getSearchText(): String = viewModel.searchText.value

    override fun changeSearchKeyword(searchName: String) {
        // All steps run in order in one view-lifecycle coroutine: the search field gets the
        // keyword, the pane param is updated and its JSON rebuilt, and only then does the force
        // reload start.
        viewLifecycleOwner.lifecycleScope.launch {
            logger.dd { "検索Editに反映する" }
            viewModel.searchText.emit(searchName ?: "")

            logger.dd { "paneInfo も変更する [${paneInfo.param.searchName}] => [$searchName]" }
            paneInfo.param.searchName = searchName
            pagerFragmentViewModel.recreatePaneInfoJson()

            // The reloader is given the view model's scope rather than the view lifecycle scope
            // that launches it.
            val forceReloader =
                LazyColumnForceReloadUseCase2(viewModel, viewModel.viewModelScope)
            forceReloader.start()
        }
    }

    override fun doReload() {
        logger.dd { "" }
        // A reload request made while a refresh is already running is dropped, so repeated taps
        // don't start overlapping refreshes.
        if (!viewModel.isRefreshing.value) {
            logger.dd { "start" }
            viewModel.refresh()
        } else {
            logger.dd { "cancel" }
        }
    }

    override fun doStartSearch(searchText: String) {
    }

    override fun notifyItemChanged() {
        logger.dd { "" }
        viewModel.redraw()
    }

    /**
     * Runs each time this page becomes the active pager page. It always redraws, may request
     * search focus, runs tab-change logic only after the initial load, and hides the FAB last.
     */
    override fun onActivatedOnViewPagerIn() {
        logger.dd { "[${viewModel.dbLoadState}]" }
        // タブ切り替え
        viewModel.redraw()

        // 検索タブで検索キーワードが未指定なら検索欄にフォーカスする
        if (paneType == PaneType.BS_SEARCH) {
            val searchName = paneInfo.param.searchName
            if (searchName.isNullOrBlank()) {
                // Because the coroutine is tied to the view lifecycle, the focus event is never
                // emitted if the view is destroyed during the 500 ms wait.
                viewLifecycleOwner.lifecycleScope.launch {
                    logger.dd { "requestFocusEvent" }
                    delay(500)
                    viewModel.searchDelegate.requestFocusToSearchAreaEvent.emit(UnitEvent())
                }
            }
        }

        // For example, a tab opened for the first time is still NotYet, so it only redraws; any
        // other state runs tabChangedLogic.
        if (viewModel.dbLoadState.state == DBLoadState.State.NotYet) {
            logger.ii("初期ロード前なのでタブ変更処理を実行しない")
        } else {
            logger.ii("初期ロード済みなのでタブ変更処理を実行する")
            viewModel.tabChangedLogic()
        }

        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    /**
     * Order matters: the pane info is set on the view model before viewModel.onCreate receives the
     * pager and main-activity view models.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd { "start" }

        fragmentDelegate.onCreate(savedInstanceState, viewModel)
        blueskyFragmentViewModel.onCreate(pagerFragmentViewModel)
        viewModel.setPaneInfo(pagerFragmentViewModel.paneInfo)
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
    }

    override fun onPause() {
        super.onPause()
        logger.dd("■") { "start" }

        // Scroll position is saved every time the fragment leaves the foreground, so returning to
        // the tab can restore it.
        viewModel.saveScrollInfo()
    }

    override fun onResume() {
        super.onResume()

        fragmentDelegate.onResume()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Flow collection is deferred to the delegate's onViewCreated callback and is not started
        // directly here.
        fragmentDelegate.onViewCreated {
            collectFlows()
        }

        // Initial focus applies only when this is the sole tab. For example, a lone BS_SEARCH_USER
        // tab with a blank keyword gets focus here; the same pane among two tabs waits for
        // onActivatedOnViewPagerIn, which only handles BS_SEARCH.
        if ((paneType == PaneType.BS_SEARCH || paneType == PaneType.BS_SEARCH_USER) &&
            mainActivityViewModel.tabCount == 1
        ) {
            val searchName = paneInfo.param.searchName
            if (searchName.isNullOrBlank()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    logger.dd { "requestFocusEvent" }
                    delay(500)
                    viewModel.searchDelegate.requestFocusToSearchAreaEvent.emit(UnitEvent())
                }
            }
        }

        // Logs the time elapsed since C.sStartedAt, marking the end of the startup sequence for
        // this page.
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    /**
     * Shared collection goes through the delegate first; the effect collector below is specific to
     * this fragment.
     */
    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            // The collector starts each time the view reaches RESUMED and is cancelled when it
            // drops below that, so effects are handled only while the page is in the foreground
            // and on the main thread.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect { effect ->
                        executeSharedEffect(effect)
                    }
                }
            }
        }
    }

    /**
     * Reloads from the local database. The state is switched from Done to NotYet synchronously,
     * before the coroutine starts, so a second call made before the loader finishes is rejected by
     * the guard.
     */
    override fun reloadStatusList() {
        // リロード
        logger.dd { "start" }
        if (viewModel.dbLoadState.state != DBLoadState.State.Done) {
            logger.ii("cancel by DBLoader Running [${viewModel.dbLoadState}]")
            return
        } else {
            logger.dd { "DBLoader state OK: [${viewModel.dbLoadState}]" }
            viewModel.dbLoadState.setNotYet()
        }

        coroutineTarget.launch {
            // Panes whose type cannot be stored in the database skip the loader entirely.
            if (!paneInfo.isDBStorableType) {
                return@launch
            }

            // DBからロード
            logger.dd { "DBLoader開始, dbLoadState[${viewModel.dbLoadState}]" }

            // The loader is built on the view model and loads rows, then replaces the list with
            // them.
            val dbLoader = BlueskyDBLoader(viewModel)
            dbLoader.loadAndReplaceAsync()
        }
        logger.dd { "done" }
    }

    override fun showSearchSelectMenuOrStartSearchLoadTask() {
    }

    /**
     * Saves one image of a post after the storage permission check passes. The file name comes
     * from the post and the image's position, and the download path may first ask the user to
     * confirm re-downloading.
     */
    fun saveImageWithCheck(
        entity: RenderMediaEntity,
        status: FeedDefsFeedViewPost,
        position: Int,
    ) {
        executeWithExternalStoragePermissionCheck {
            val filename = createDisplayNameOfPost(SaveFileDisplayNameProvider, status, position)
            sharedUtilProvider.startImageDownloadWithRedownloadConfirmDialog(
                requireActivity(),
                logger,
                entity.url,
                filename,
            )
        }
    }

    /**
     * Saves a post's video after the permission check. The name index is fixed at 0, and the MIME
     * type and extension are hard-wired to MP4.
     */
    fun saveVideoWithCheck(
        status: FeedDefsFeedViewPost,
        videoUrl: String,
    ) {
        executeWithExternalStoragePermissionCheck {
            logger.dd { "videoUrl: $videoUrl" }
            val filename = createDisplayNameOfPost(SaveFileDisplayNameProvider, status, 0)
            MediaDownloadWorker.startVideoDownload(
                requireActivity(),
                logger,
                videoUrl,
                "video/mp4",
                filename,
                "mp4",
            )
        }
    }

    /**
     * Maps each view-model effect to its Android action. Most navigation builds a fresh
     * LaunchBsMainActivityPresenter for the tab account, while dialogs and menus go back to
     * view-model methods.
     */
    private fun executeSharedEffect(effect: BsTimelineViewModel.Effect) {
        when (effect) {
            is ShowPublishActivity -> {
                // The publish screen receives optional reply and quote URIs plus initial text. A
                // given cursor position sets both start and end to the same value, so position 5
                // puts a collapsed cursor at 5; with no position, neither extra is added.
                val intent = activityProvider.createBlueskyPublishActivityIntent(requireContext(), tabAccountIdWIN)
                val replyUri = effect.inReplyToStatus?.post?.uri // 返信対象のポストURI
                intent.putExtra("IN_REPLY_TO_POST_URI", replyUri)
                val quoteUri = effect.quoteStatus?.post?.uri // 引用対象のポストURI
                intent.putExtra("QUOTE_URI", quoteUri)
                intent.putExtra("BODY", effect.initialText)
                val initialPositionInt = effect.initialPosition?.toInt() // 初期カーソル位置
                if (initialPositionInt != null) {
                    intent.putExtra("INIT_CURSOR_START", initialPositionInt)
                    intent.putExtra("INIT_CURSOR_END", initialPositionInt)
                }
                startActivity(intent)
            }

            is OpenExternalBrowser -> {
                // 外部ブラウザを開く
                viewLifecycleOwner.lifecycleScope.launch {
                    // If the fragment is no longer in a FennoRia activity the browser is not
                    // opened and the effect is dropped.
                    fennoRiaActivity?.openExternalBrowser(effect.url)
                }
            }

            is ShowReplyActionPresenter -> {
                // Reply goes through a presenter that checks the post's threadgate before opening
                // the reply screen.
                ShowBsReplyActivityPresenter(this).showReplyActivityWithThreadgateCheck(effect.status)
            }

            is BsTimelineViewModel.Effect.ShowFeed -> {
                // fennoRiaActivity is asserted non-null with !!, and this branch and the
                // others like it throw when the fragment is not attached to a FennoRia activity.
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                presenter.showFeed(effect.feed.feed)
            }

            is BsTimelineViewModel.Effect.ShowRepostedUsers -> {
                // The repost, repost-or-quote and like user lists are all shown through view-model
                // dialogs rather than new activities.
                viewModel.showRepostedUsersDialog(effect.status)
            }

            is BsTimelineViewModel.Effect.ShowRepostedUsersOrQuotedPostsSelectMenu -> {
                viewModel.showRepostedUsersOrQuotedPostsSelectMenuDialog(effect.status)
            }

            is BsTimelineViewModel.Effect.ShowLikedUsers -> {
                viewModel.showLikedUsersDialog(effect.status)
            }

            is BsTimelineViewModel.Effect.ShowMediaActivity -> {
                // The effect's index selects which media entity of the post is opened.
                showMedia(effect.status, effect.index)
            }

            is BsTimelineViewModel.Effect.ShowMediaContextMenu -> {
                // メディアのサブメニューを表示
                val presenter = viewModel.mediaSubMenuPresenter
                presenter.showMediaContextMenu(effect.status, effect.index, viewModel)
            }

            is BsTimelineViewModel.Effect.ShowVideoPlayer -> {
                showVideoPlayer(effect.status)
            }

            is BsTimelineViewModel.Effect.ShowVideoContextMenu -> {
                // メディアのサブメニューを表示
                val presenter = viewModel.mediaSubMenuPresenter
                // -1 is passed as the media index because a video has no position in the image
                // list.
                presenter.showMediaContextMenu(effect.status, -1, viewModel)
            }

            is BsTimelineViewModel.Effect.ShowConversation -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                presenter.showConversation(effect.post)
            }

            is BsTimelineViewModel.Effect.ShowQuotedPosts -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                presenter.showQuotedPosts(effect.status.post)
            }

            is BsTimelineViewModel.Effect.ShowQuotePost -> {
                BsQuoteStatusPresenter(this).startQuote(effect.status)
            }

            is BsTimelineViewModel.Effect.ShowList -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                presenter.showUserList(effect.list)
            }

            is BsTimelineViewModel.Effect.ToggleFeedPinned -> {
                ToggleFeedPinnedPresenter(this).toggleFeedPinned(effect.feed)
            }

            is BsTimelineViewModel.Effect.ShowNotificationContextMenu -> {
                viewModel.showNotificationClickMenu(effect.item)
            }

            is BsTimelineViewModel.Effect.ShowLinkAreaSubMenu -> {
                // The menu callback ignores its second argument and opens the chosen URL as a
                // one-item media list, launching in the view model's scope.
                viewModel.cardLongClickMenuPresenter.showCardLongClickMenu(effect.external, viewModel) { url, _ ->
                    viewModel.viewModelScope.launch {
                        mediaUrlPresenter.openMedia(
                            requireActivity(),
                            this@BsTimelineFragment,
                            url,
                            listOf(RenderMediaEntity(url, null)),
                            null,
                        )
                    }
                }
            }

            is BsTimelineViewModel.Effect.ShowSearchActivity -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                presenter.showSearch(effect.query, null)
            }

            is BsTimelineViewModel.Effect.ShowUserSearchActivity -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                presenter.showUserSearch(effect.query)
            }

            is BsTimelineViewModel.Effect.ShowSearchConfigScreen -> {
                // 設定画面（検索）
                val intent =
                    activityProvider.createConfigActivityIntent(requireContext(), ConfigMode.SEARCH)
                // Launched through configLauncher so that returning from the search settings
                // reloads config and updates all tabs.
                configLauncher.launch(intent)
            }

            is BsTimelineViewModel.Effect.ShowUserTimeline -> {
                BsTimelineFragmentUtil.showUser(effect.user, effect.showProfile, this)
            }

            is BsTimelineViewModel.Effect.ShowMediaUserTimeline -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                // The screen name is qualified with the tab account's instance name; the user
                // likes and user lists effects below do the same.
                presenter.showMediaUserTimeline(effect.userId, ScreenNameWIN.of(effect.screenName, tabAccountIdWIN.instanceName.rawValue))
            }

            is BsTimelineViewModel.Effect.ShowUserLikes -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                presenter.showLike(effect.userId, ScreenNameWIN.of(effect.screenName, tabAccountIdWIN.instanceName.rawValue))
            }

            is BsTimelineViewModel.Effect.ShowUserLists -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                presenter.showLists(effect.userId, ScreenNameWIN.of(effect.screenName, tabAccountIdWIN.instanceName.rawValue))
            }

            // Hides the soft keyboard using the window token of the activity's focused view, which
            // is null when no view has focus.
            BsTimelineViewModel.Effect.HideKeyboard -> {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val view: View? = requireActivity().currentFocus
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }

            is BsTimelineViewModel.Effect.OpenOriginalPostConversation -> {
                // 元ポストの会話を開く
                val paneInfo = PaneInfoImpl(effect.paneType)
                // A new pane of the effect's type is built to target the status and search its
                // replies automatically.
                paneInfo.param.statusId = effect.statusId
                paneInfo.param.autoSearchReplyTweets = true

                // The main activity is opened for the effect's account, not the tab account.
                val intent =
                    activityProvider.createMainActivityIntentWithPaneInfo(
                        requireContext(),
                        effect.accountIdWIN,
                        paneInfo,
                    )
                startActivity(intent)
            }

            is BsTimelineViewModel.Effect.SearchAroundPosts -> {
                val presenter =
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                // Opens the user's timeline by DID and qualified screen name, passing the effect's
                // search target key.
                presenter.showUserTimelineIn(
                    false,
                    effect.user.did,
                    effect.user.screenNameWIN,
                    null,
                    effect.searchTargetKey,
                )
            }
        }
    }

    /**
     * Opens the viewer for one attachment of a post. When the post has no media entities, it logs
     * an error, shows a snackbar or toast, and returns; otherwise it passes both the chosen URL
     * and the whole entity list.
     */
    private fun showMedia(
        status: FeedDefsFeedViewPost,
        position: Int,
    ) {
        logger.dd { "showMediaEvent: [${status.post.cid}], $position" }
        val mediaEntities = BsRenderMediaUtil.collectRenderMediaEntities(status)
        if (mediaEntities == null) {
            logger.ee("mediaEntities is null")
            fennoRiaActivity?.showSnackbarOrToast(tabAccountIdWIN, "添付画像が見つかりません")
            return
        }
        // position indexes the collected list directly, so index 0 opens the first attachment.
        val mediaUrl = mediaEntities[position].url
        val mediaUrlPresenterBlueskyWrapper = MediaUrlPresenterBlueskyWrapper(mediaUrlPresenter)
        mediaUrlPresenterBlueskyWrapper.openMediaForBluesky(requireActivity(), this, mediaUrl, mediaEntities, status)
    }

    /**
     * Unlike showMedia, this passes the whole post to the wrapper and lets it locate the video.
     */
    private fun showVideoPlayer(status: FeedDefsFeedViewPost) {
        val mediaUrlPresenterBlueskyWrapper = MediaUrlPresenterBlueskyWrapper(mediaUrlPresenter)
        mediaUrlPresenterBlueskyWrapper.openVideoForBluesky(requireActivity(), this, status)
    }
}
