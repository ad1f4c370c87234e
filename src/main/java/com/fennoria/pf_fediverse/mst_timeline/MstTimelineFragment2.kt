/*
 * Hosts one Mastodon timeline pane inside the pager and carries out what its view model asks for.
 * The Compose screen draws the view model's state, and executeSharedEffect turns each Effect into
 * an activity launch, a dialog, a keyboard action or a browser hand-off. onCreate hands the view
 * model the pager's pane info and the pager and main activity view models, and onViewCreated
 * starts flow collection through the fragment delegate. Tab activation redraws the list, may focus
 * the search field, and runs the tab-change logic once the first DB load has left NotYet. Reload
 * requests go to the view model's refresh or its DB loader, and each path checks a state flag
 * first so runs do not overlap.
 */
package com.fennoria.pf_fediverse.mst_timeline

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.TPConfig
import com.fennoria.android_core.load
import com.fennoria.android_core.util.MediaDownloadWorker
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.core.C
import com.fennoria.core_fediverse.MstUtil
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.util.SaveFileDisplayNameFediverseProvider
import com.fennoria.domain.DeckType
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.pf_api.AutoUpdatableFragmentInterface
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.MediaUrlPresenterMastodonWrapper
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel.Effect
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEditTootPresenter
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsAndroid2UseCase
import com.fennoria.ui_core.DBLoadState
import com.fennoria.ui_core.PaneInfoImpl
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import quickaction.QuickAction
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Status

/**
 * The Mastodon timeline pane (home, local, federated, lists, notifications, search, ...): a Compose
 * screen over MstTimelineViewModel, whose effects this fragment carries out.
 */
class MstTimelineFragment2 : LazyColumnPagerFragment(),
    AutoUpdatableFragmentInterface,
    SearchTimelineFragmentInterface
{

    // Resolved through Koin on first access; fragmentDelegate.onCreate is the first reader, so
    // nothing may touch it before onCreate.
    val viewModel: MstTimelineViewModel by viewModel()

    // On return from the config screen the saved config is reloaded and every tab is updated.
    private val configLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The callback runs for every result, including a cancelled config screen, and the load
        // comes first so updateAllTabs redraws with the new values.
        TPConfig(logger).load()
        pagerFragmentViewModel.updateAllTabs()
    }

    @Composable
    override fun Screen() {
        MstTimelineScreen(viewModel)
    }

    // Returns a snapshot of the view model's searchText state, not a stream.
    override fun getSearchText(): String = viewModel.searchText.value

    override fun doStartSearch(searchText: String) {
        logger.dd { "[$searchText]" }
        // Only the toot search tab refreshes here.
        if (paneType != PaneType.MST_SEARCH) {
            logger.ww("検索タブではないので終了")
            return
        }
        // The searchText argument is only logged; refresh takes no argument, so it works from
        // whatever the view model already holds. On an MST_SEARCH_USER pane the method returns
        // above even though that pane shows a search area.
        viewModel.refresh()
    }

    override fun showSearchSelectMenuOrStartSearchLoadTask() {
        // do nothing
    }

    override fun changeSearchKeyword(searchKeyword: String) {
        // The keyword is only logged; nothing is stored or searched.
        logger.dd { "[$searchKeyword]" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.dd("■") { "start" }

        // The delegate receives the view model before its pane info is set.
        fragmentDelegate.onCreate(savedInstanceState, viewModel)

        // ViewModelのメンバの初期化
        viewModel.setPaneInfo(pagerFragmentViewModel.paneInfo)
        // Runs after setPaneInfo, so the view model already knows its pane when it is wired to the
        // pager and main activity view models.
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // collectFlows is passed as a lambda; the delegate decides when to run it.
        fragmentDelegate.onViewCreated { collectFlows() }

        // A single search tab never gets onActivatedOnViewPagerIn, so focus is requested here.
        if ((paneType == PaneType.MST_SEARCH || paneType == PaneType.MST_SEARCH_USER) &&
            mainActivityViewModel.tabCount == 1 &&
            paneInfo.param.searchName.isNullOrBlank()
        ) {
            // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed.
            // Example: a sole MST_SEARCH_USER tab with a blank searchName is focused here. In a
            // multi-tab pager that pane type gets no focus, because the check in
            // onActivatedOnViewPagerIn accepts only MST_SEARCH.
            viewLifecycleOwner.lifecycleScope.launch {
                requestFocusToSearchAreaOnViewCreated()
            }
        }

        // Logs the time elapsed since C.sStartedAt, once the view is set up.
        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    override fun onActivatedOnViewPagerIn() {
        logger.dd { "[${viewModel.dbLoadState}]" }
        // The redraw comes first, so the list recomposes on every activation even when the
        // tab-change logic below is skipped.
        viewModel.redraw()

        // 検索タブで検索キーワードが未指定なら検索欄にフォーカスする
        if (paneType == PaneType.MST_SEARCH && paneInfo.param.searchName.isNullOrBlank()) {
            viewLifecycleOwner.lifecycleScope.launch {
                requestFocusToSearchAreaOnViewPagerIn()
            }
        }

        // タブ切り替え時の処理を自動実行
        if (viewModel.dbLoadState.state == DBLoadState.State.NotYet) {
            // NotYet holds before the first DB load and also while a reloadStatusList run is in
            // flight, because that method resets the state to NotYet. An activation during a
            // reload therefore skips the tab-change logic as well.
            logger.ii("初期ロード前なのでタブ変更処理を実行しない")
        } else {
            logger.ii("初期ロード済みなのでタブ変更処理を実行する")
            viewModel.tabChangedLogic()
        }

        // The FAB is hidden last, after any tab-change work has been started.
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    override fun doReload() {
        // The main option menu's reload entry also ends here, so it goes through the same
        // isRefreshing guard.
        logger.dd { "" }
        // A reload while a refresh is running is ignored rather than queued.
        if (viewModel.isRefreshing.value) {
            logger.dd { "cancel" }
            return
        }
        logger.dd { "start" }
        viewModel.refresh()
    }

    override fun onResume() {
        super.onResume()
        fragmentDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        logger.dd("■") { "start" }
        // Scroll position is saved on every pause so it can be restored when the tab comes back.
        viewModel.saveScrollInfo()
    }

    override fun addTabConfigMenuItemsBelowCommon(builder: IconAlertDialogBuilder, info: PaneInfo) {
        // A new use case is built on each call, and this fragment is passed in as its host.
        MstAddTabConfigMenuItemsAndroid2UseCase(logger).addTabConfigMenuItemsBelowCommon(builder, info, this)
    }

    override fun addMainOptionMenuItems(quickAction: QuickAction, deckType: DeckType) {
        // The menu's reload callback ignores both of its arguments and calls doReload.
        MstAddMainOptionMenuItemsAndroid2UseCase(logger).addMainOptionMenuItems(quickAction, deckType, this) { _, _ -> doReload() }
    }

    // Effects are collected only while RESUMED; leaving RESUMED cancels the collector.
    private fun collectFlows() {
        // The common flows are started once per call; only the effect collection below is tied to
        // RESUMED.
        fragmentDelegate.commonCollectFlows(viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            // Each time the view re-enters RESUMED, a fresh launchEffectCollection starts on the
            // new scope.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launchEffectCollection(this)
            }
        }
    }

    override fun reloadStatusList() {
        logger.dd { "start" }
        // Reload only from the Done state, so two DB loads never overlap.
        if (viewModel.dbLoadState.state != DBLoadState.State.Done) {
            logger.ii("cancel by DBLoader Running [${viewModel.dbLoadState}]")
            return
        }
        // The state is reset synchronously, before the coroutine starts, so a second call made
        // immediately afterwards already fails the Done check. For a pane that is not DB-storable,
        // the state is still set to NotYet and no loader is started here.
        viewModel.dbLoadState.setNotYet()
        coroutineTarget.launch {
            if (paneInfo.isDBStorableType) {
                logger.dd { "DBLoader開始, dbLoadState[${viewModel.dbLoadState}]" }
                viewModel.mastodonDBLoader.loadAndReplaceAsync()
            }
        }
        logger.dd { "done" }
    }

    override fun notifyItemChanged() {
        logger.dd { "" }
        // There is no item index; the whole list is redrawn through the view model's redraw
        // counter.
        viewModel.redraw()
    }

    // A status link on the tab account's instance opens the status, on another host a search by its
    // URL; an account link is looked up and opened, or sent to the browser. false: not handled.
    private fun openMastodonFlavorUrl(uri: android.net.Uri, url: String): Boolean {
        // Example: a status link whose host equals instanceName.rawValue opens that status id
        // in-app. The same path on another host runs showSearch with the full URL as both
        // arguments. A URI with no host returns false, and the caller then opens the external
        // browser.
        val instanceName = tabAccountIdWIN.instanceName
        logger.dd { "path: [${uri.path}]" }
        if (uri.host == null) {
            logger.ww("host is null")
            return false
        }
        // The status id is tried first, so a path that would also yield an account name is treated
        // as a status.
        val statusId = MstUtil.extractStatusIdFromPath(uri)
        if (statusId != null) {
            if (uri.host == instanceName.rawValue) {
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showStatus(statusId)
            } else {
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearch(url, url)
            }
            return true
        }
        // A path with neither a status id nor an account name returns false.
        val accountName = MstUtil.extractAccountNameFromPath(uri) ?: return false
        // true is returned before the lookup finishes, so the caller's browser fallback is never
        // used for account links.
        viewLifecycleOwner.lifecycleScope.launch {
            openMastodonFlavorUrlOrBrowser(accountName, uri, url)
        }
        return true
    }

    private fun startPublishActivity(inReplyTo: Status?, quote: Status?, text: String?, position: Int?) {
        // The publish screen is opened for the tab's account, not for any account carried by an
        // effect.
        val intent = activityProvider.createMastodonPublishActivityIntent(requireContext(), tabAccountIdWIN)
        // With text and position both null, no BODY or cursor extras are added.
        text?.let { intent.putExtra("BODY", it) }
        // The cursor start and end get the same value: a caret with no selection.
        position?.let {
            intent.putExtra("INIT_CURSOR_START", it)
            intent.putExtra("INIT_CURSOR_END", it)
        }
        // A boost resolves to the boosted toot, so the reply targets the original post. The intent
        // carries only the id, and the toot is put in sMstStatusCache under that same id. Its
        // visibility is copied into the new post's VISIBILITY extra.
        inReplyTo?.getBoostedStatusOrStatus()?.let {
            FediverseDBCache2.sMstStatusCache.put(it.id, it)
            intent.putExtra("IN_REPLY_TO_STATUS_ID", it.id)
            intent.putExtra("VISIBILITY", it.visibilityValue)
        }
        // Reply and quote are handled independently, so a single call can set both
        // IN_REPLY_TO_STATUS_ID and QUOTE_ID.
        quote?.getBoostedStatusOrStatus()?.let {
            FediverseDBCache2.sMstStatusCache.put(it.id, it)
            intent.putExtra("QUOTE_ID", it.id)
        }
        startActivity(intent)
    }

    internal fun executeSharedEffect(effect: Effect) {
        // Lazy, so the presenter is only built for effects that use it. fennoRiaActivity!! is
        // therefore only dereferenced on those branches.
        val presenter by lazy { LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN) }
        // Used to build screen names for the user timeline effects below.
        val instanceName = tabAccountIdWIN.instanceName
        when (effect) {
            is Effect.OpenWithOtherMastodonAccount ->
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, effect.account.accountIdWIN).showConversation(effect.status)
            is Effect.OpenWithOtherMisskeyAccount ->
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, effect.account.accountIdWIN).showConversation(effect.note)
            is Effect.EditToot -> MstEditTootPresenter(MstTimelineViewModelBridge(viewModel)).editToot(effect.status)
            is Effect.DeleteAndRedraft -> MstEditTootPresenter(MstTimelineViewModelBridge(viewModel)).deleteAndRedraft(effect.status)
            is Effect.OpenExternalBrowser -> fennoRiaActivity?.openExternalBrowser(effect.url)
            is Effect.OpenInternalPostViewOrExternalBrowser -> {
                // A URL handled in-app returns here; only unhandled URLs reach the external browser.
                if (openMastodonFlavorUrl(effect.url.toUri(), effect.url)) return
                // Reached only when openMastodonFlavorUrl returned false.
                fennoRiaActivity?.openExternalBrowser(effect.url)
            }
            Effect.HideKeyboard -> {
                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // If the activity has no focused view, a null window token is passed.
                imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
            }
            is Effect.OpenOriginalPostConversation -> {
                // A fresh pane of the effect's type is built. BS_CONVERSATION takes the id as
                // postUri, and every other type takes it as statusId.
                val paneInfo = PaneInfoImpl(effect.paneType)
                when (effect.paneType) {
                    PaneType.BS_CONVERSATION -> paneInfo.param.postUri = effect.postId
                    else -> paneInfo.param.statusId = effect.postId
                }
                paneInfo.param.autoSearchReplyTweets = true
                // The main activity is opened for the effect's account, not the tab account.
                startActivity(activityProvider.createMainActivityIntentWithPaneInfo(requireContext(), effect.accountIdWIN, paneInfo))
            }
            is Effect.ShowMediaActivity ->
                MediaUrlPresenterMastodonWrapper(mediaUrlPresenter).openMediaForMastodon(requireActivity(), this, effect.status, effect.index)
            is Effect.ShowMediaContextMenu ->
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, effect.index, viewModel)
            is Effect.ShowPublishActivity ->
                startPublishActivity(effect.inReplyToStatus, effect.quoteStatus, effect.initialText, effect.initialPosition)
            is Effect.Reply -> {
                // The reply names the author of the (boosted) toot, so the body starts with "@acct ".
                val acct = effect.user?.acct ?: effect.status.getBoostedStatusOrStatus().account?.acct
                // Example: effect.user is null and the toot is a boost of a post by acct "abc".
                // Then the body is "@abc " and no cursor position is passed. If no acct can be
                // found, no BODY extra is added at all.
                startPublishActivity(effect.status, null, acct?.let { "@$it " }, null)
            }
            is Effect.QuoteToot -> startPublishActivity(null, effect.status, null, null)
            is Effect.ShowEmojiPickerForReaction -> {
                val status = effect.status
                // The chosen emoji is handled in viewModelScope, so the confirmation step does not
                // depend on this fragment's view still being alive.
                viewModel.customEmojiPickerPresenter.showCustomEmojiPicker(tabAccountIdWIN, ServiceType.Mastodon, true, { emojiName ->
                    viewModel.viewModelScope.launch {
                        viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(status, emojiName, viewModel)
                    }
                })
            }
            is Effect.ShowEmojiImageViewer ->
                startActivity(activityProvider.createImageViewerActivityIntent(requireContext(), ImageViewerMediaParam(effect.url)))
            is Effect.ShowSearchActivity -> presenter.showSearch(effect.query, null)
            is Effect.ShowMstStatus -> presenter.showStatus(effect.status.id)
            is Effect.ShowMstConversation -> presenter.showConversation(effect.status)
            is Effect.ShowCardSubMenu ->
                viewModel.cardLongClickMenuPresenter.showCardLongClickMenu(effect.card, viewModel) { imageUrl, linkUrl ->
                    startActivity(activityProvider.createImageViewerActivityIntent(requireContext(), ImageViewerMediaParam(imageUrl, linkUrl)))
                }
            // Follow requests are shown for the tab account through the shared lazy presenter.
            Effect.ShowFollowRequests -> presenter.showFollowRequests()
            is Effect.ShowMediaUserTimeline ->
                presenter.showMediaUserTimeline(effect.user.id, effect.user.toScreenNameWIN(instanceName))
            is Effect.ShowQuotedPosts -> presenter.showQuotedPosts(effect.statusId)
            is Effect.ShowUserTimeline ->
                presenter.showUserTimeline(effect.user.id, effect.user.toScreenNameWIN(instanceName), effect.showProfile)
            is Effect.ShowSearchAroundTootsResult ->
                presenter.showUserTimelineIn(false, effect.user.id, effect.user.toScreenNameWIN(instanceName), false, effect.foundStatusId)
            is Effect.ShowUserSearchScreen -> presenter.showSearchUser(effect.query)
            is Effect.ShowUserTimelineWithSNU ->
                presenter.showUserTimeline(effect.snu.userId, effect.snu.screenNameWIN, effect.showProfile)
            is Effect.ShowVideoContextMenu ->
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, 0, viewModel)
            is Effect.ShowVideoPlayer ->
                MediaUrlPresenterMastodonWrapper(mediaUrlPresenter).openMediaForMastodon(requireActivity(), this, effect.status, 0)
            // Launched through configLauncher, so returning from the config screen reloads the
            // config and updates every tab.
            Effect.ShowSearchConfigScreen ->
                configLauncher.launch(activityProvider.createConfigActivityIntent(requireContext(), ConfigMode.SEARCH))
        }
    }

    fun saveImageOrVideoWithCheck(imageUrl: String, status: Status) {
        // Saving starts only after the external storage permission check passes.
        executeWithExternalStoragePermissionCheck {
            // indexOfFirst gives -1 when no attachment URL matches imageUrl. getOrNull(-1) is then
            // null, so the image branch runs with imageUrl and a display name built from position
            // -1.
            val position = status.mediaAttachments.indexOfFirst { it.url == imageUrl }
            val displayName = SaveFileDisplayNameFediverseProvider.createDisplayNameOfToot(status, tabAccountIdWIN.instanceName, position)
            val media = status.mediaAttachments.getOrNull(position)
            // A video is downloaded from the attachment's own url. An image uses the imageUrl
            // argument as given.
            if (media?.type == MediaAttachment.Type.Video.value) {
                MediaDownloadWorker.startVideoDownload(requireActivity(), logger, media.url, null, displayName)
            } else {
                MediaDownloadWorker.startImageDownload(requireActivity(), logger, imageUrl, displayName)
            }
        }
    }
}
