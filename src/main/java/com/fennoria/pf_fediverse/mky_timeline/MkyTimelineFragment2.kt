/*
 * Hosts one Misskey tab in the pager as a Compose screen and turns the view model's Effect events
 * into navigation, menus, dialogs and activity launches. In onCreate the fragment hands the pager
 * and main-activity view models to both view models. In onViewCreated it starts collectFlows,
 * which, while the fragment is resumed, feeds each Effect from the view model into
 * executeSharedEffect. Search tabs that have no search criteria also call executeSharedEffect
 * directly to open the search config screen. When that screen returns, the config is reloaded and
 * all tabs are updated.
 */
package com.fennoria.pf_fediverse.mky_timeline

import quickaction.QuickAction
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.fennoria.android_core.TPConfig
import com.fennoria.domain.TPIcons
import com.fennoria.android_core.load
import com.fennoria.android_core.util.MediaDownloadWorker
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.core.C
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_fediverse.MstUtil
import com.fennoria.core_fediverse.guessRenderMediaType
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter
import com.fennoria.core_fediverse.util.SaveFileDisplayNameFediverseProvider
import com.fennoria.domain.BottomToolbarFunction
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.emoji_api.EmojiHelper2
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_api.AutoUpdatableFragmentInterface
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.MediaUrlPresenterMisskeyWrapper
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel.Effect
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFollowRequestPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyQuoteNotePresenter
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddMainOptionMenuItemsAndroid2UseCase
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyAddTabConfigMenuItemsAndroid2UseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.DBLoadState
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.StringUtil2
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Pager page for Misskey timelines that also takes part in auto-update and search; the search
 * hooks act only on MKY_SEARCH tabs.
 */
class MkyTimelineFragment2 : LazyColumnPagerFragment(),
    AutoUpdatableFragmentInterface,
    SearchTimelineFragmentInterface
{

    // Resolved through Koin; owns the timeline state, the refresh flags and the Effect flow that
    // executeSharedEffect handles, and is also the screen's source in Screen().
    val viewModel: MkyTimelineViewModel by viewModel()

    val emojiHelper: EmojiHelper2 by inject()

    // Created with androidx viewModels(), so it is scoped to this fragment; onCreate links it to
    // pagerFragmentViewModel, and its emojiPickerDelegate receives emoji picker results.
    override val misskeyFragmentViewModel: MisskeyFragmentViewModel by viewModels()

    // config
    private val configLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        TPConfig(logger).load()
        // The result code is never checked, so backing out of the config screen still reloads
        // TPConfig and updates every tab, the same as saving.
        pagerFragmentViewModel.updateAllTabs()
    }

    // 絵文字リアクションピッカーの結果
    override val emojiReactionPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK forwards the returned data; a cancelled picker leaves the delegate
            // untouched.
            misskeyFragmentViewModel.emojiPickerDelegate.emojiReactionPickerResult(result.data)
        }
    }

    @Composable
    override fun Screen() {
        // The Compose screen is driven by the same view model that emits the effects handled
        // below, so UI state and side effects come from one source.
        MkyTimelineScreen(viewModel)
    }

    // Reads the current value of the view model's search-text state rather than keeping a copy in
    // the fragment.
    override fun getSearchText(): String = viewModel.searchText.value

    override fun doStartSearch(searchWord: String) {
        // searchWord is only logged; the refresh below uses whatever search criteria the view
        // model already holds.
        logger.dd { "[$searchWord]" }
        // Only MKY_SEARCH tabs refresh here; MKY_SEARCH_USER and every other type return without
        // loading.
        if (paneType != PaneType.MKY_SEARCH) {
            logger.ww("検索タブではないので終了")
            return
        }

        viewModel.refresh()
    }

    override fun showSearchSelectMenuOrStartSearchLoadTask() {
        // do nothing
    }

    override fun changeSearchKeyword(searchWord: String) {
        // Only logs the keyword; nothing in the fragment or view model changes.
        logger.dd { "[$searchWord]" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Flow collection is passed to fragmentDelegate as a callback, so the delegate decides
        // when collectFlows runs during view creation.
        fragmentDelegate.onViewCreated { collectFlows() }

        // For both search pane types, the config screen opens automatically only when this is the
        // only tab and it has no searchName; with two or more tabs a blank search tab stays as it
        // is.
        if (paneType == PaneType.MKY_SEARCH || paneType == PaneType.MKY_SEARCH_USER) {
            if (mainActivityViewModel.tabCount == 1) {
                // 検索条件が未設定の場合
                if (paneInfo.param.searchName.isNullOrBlank()) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // executeSharedEffect is called directly here, not through the view
                        // model's effect flow, so it does not depend on that collector being
                        // active.
                        executeSharedEffect(Effect.ShowSearchConfigScreen)
                    }
                }
            }
        }

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    override fun onActivatedOnViewPagerIn() {
        logger.dd { "[${viewModel.dbLoadState}]" }
        // Redraws every time the page becomes active, whether or not data has been loaded.
        viewModel.redraw()
        // Unlike onViewCreated, this check covers only MKY_SEARCH and ignores the tab count, so a
        // blank search tab reopens the config screen each time it is paged in.
        if (paneType == PaneType.MKY_SEARCH) {
            if (paneInfo.param.searchName.isNullOrBlank()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    executeSharedEffect(Effect.ShowSearchConfigScreen)
                }
            }
        }

        // タブ切り替え時の処理を自動実行
        if (viewModel.dbLoadState.state == DBLoadState.State.NotYet) {
            logger.ii("初期ロード前なのでタブ変更処理を実行しない")
        } else {
            logger.ii("初期ロード済みなのでタブ変更処理を実行する")
            viewModel.tabChangedLogic()
        }

        // Called after the search and tab-change handling, on every activation.
        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    override fun doReload() {
        logger.dd { "" }
        // While a refresh is running the request is dropped rather than queued, so repeated reload
        // taps start at most one refresh.
        if (viewModel.isRefreshing.value) {
            logger.dd { "cancel" }
            return
        }
        logger.dd { "start" }
        viewModel.refresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logger.dd("■") { "start" }

        // fragmentDelegate gets the view model before the view model's own pane info and onCreate
        // are set.
        fragmentDelegate.onCreate(savedInstanceState, viewModel)

        // misskeyFragmentViewModel is linked to the shared pager view model before the timeline
        // view model is set up.
        misskeyFragmentViewModel.onCreate(pagerFragmentViewModel)

        // ViewModelのメンバの初期化
        viewModel.setPaneInfo(pagerFragmentViewModel.paneInfo)
        // The pane info from the pager is given to the view model first, then its onCreate
        // receives the pager and main-activity view models, in that order.
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
    }

    override fun onResume() {
        super.onResume()
        fragmentDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        logger.dd("■") { "start" }
        // Scroll position is saved on every pause, so leaving the screen or switching apps keeps
        // the current position in the view model.
        viewModel.saveScrollInfo()
    }

    override fun onClickBottomToolbarButton(function: BottomToolbarFunction): Boolean {
        logger.dd { "button:$function" }
        // Only logs the button; all handling is left to the base class.
        return super.onClickBottomToolbarButton(function)
    }

    /**
     * タブのリスト編集
     */
    override fun addListEditMenuItem(dialog: IconAlertDialogBuilder, paneInfo: PaneInfo) {
        // Only list tabs get the edit-list entry; every other pane type adds nothing to the
        // dialog.
        when (paneInfo.type) {
            PaneType.MKY_LIST -> {
                dialog.addMenu(
                    MenuIcon(TPIcons.editList),
                    R.string.menu_list_edit
                ) {
                    // The list is found by its id as a string and edited for the tab's account,
                    // with the view model passed along.
                    viewModel.listEditPresenter.showListEditDialogByListId(
                        paneInfo.param.listIdAsString,
                        viewModel,
                        tabAccountIdWIN
                    )
                }
            }
            else -> Unit
        }
    }

    /**
     * タブ設定メニュー
     */
    override fun addTabConfigMenuItemsBelowCommon(
        dialog: IconAlertDialogBuilder,
        paneInfo: PaneInfo
    ) {
        // A new use case is built with the shared logger on each call and given this fragment, so
        // the menu items can act on it.
        MkyAddTabConfigMenuItemsAndroid2UseCase(logger)
            .addTabConfigMenuItemsBelowCommon(
                dialog,
                paneInfo,
                this
            )
    }

    override fun addMainOptionMenuItems(dialog: QuickAction, paneType: DeckType) {
        // Same pattern as the tab config menu: a fresh use case per call, with the fragment passed
        // as context.
        MkyAddMainOptionMenuItemsAndroid2UseCase(logger)
            .addMainOptionMenuItems(dialog, paneType, this)
    }

    override fun addMainOtherMenuItems(dialog: IconAlertDialogBuilder) {
        // Builds the other-menu entries through the use case, which receives this fragment.
        MkyAddMainOtherMenuItemsAndroidUseCase(logger)
            .addMainOtherMenuItems(dialog, this)
    }

    override fun onEmojiPickerSelected(
        selectedEmoji: String,
        removeEnabled: Boolean,
        noteId: String,
        emojiUrl: String
    ) {
        // The note must already be in the shared note cache; the picker result carries only its
        // id.
        val misskeyNote = FediverseDBCache2.sMkyNoteCache[noteId]
        if (misskeyNote == null) {
            logger.ee("note not found. id[$noteId]")
            // On a cache miss the user sees a short toast and no reaction is attempted.
            Toast.makeText(requireContext(), "status not found.", Toast.LENGTH_SHORT).show()
            return
        }

        logger.dd { "startPutEmojiReaction: ${misskeyNote.id}, $selectedEmoji" }
        // Runs in the view's lifecycle scope, so the confirmation step is cancelled if the view is
        // destroyed first; the picker path in executeSharedEffect uses viewModelScope instead.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(
                misskeyNote,
                selectedEmoji,
                viewModel
            )
        }
    }

    private fun collectFlows() {
        // The common collectors are told whether this pane type supports refresh, and the
        // isRefreshing collector is added only in that case.
        fragmentDelegate.commonCollectFlows(viewModel, viewModel.isRefreshSupportedPaneType())
        if (viewModel.isRefreshSupportedPaneType()) {
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // This collector only logs each refresh state; any refresh UI is driven
                    // elsewhere.
                    viewModel.isRefreshing.collect { isRefreshing ->
                        logger.dd { "isRefreshing[$isRefreshing]" }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle collects effects only while the view is at least RESUMED, and
            // starts a new collection each time it resumes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.effect.collect { effect ->
                    executeSharedEffect(effect)
                }
            }
        }
    }

    override fun reloadStatusList() {
        // Only logs start and done; the list itself is not reloaded here.
        logger.dd { "start" }
        logger.dd { "done" }
    }

    override fun notifyItemChanged() {
        logger.dd { "" }
        // Item changes are handled by redrawing the whole timeline through the view model.
        viewModel.redraw()
    }

    // Returns the id after /notes/ at the very end of the URI path. The pattern ends with $, so
    // /notes/abc gives abc, while a path with more segments after the id does not match. Any
    // exception while matching is logged and becomes null.
    private fun extractNoteIdFromPath(uri: Uri): String? {
        return try {
            // path例: /notes/9eryswbwiu
            StringUtil2.extractMatchString("/notes/([0-9a-zA-Z-_]+)$", uri.path, null)
        } catch (e: Exception) {
            logger.ee(e)
            null
        }
    }

    // Returns true when the URL was handled inside the app and false when the caller should fall
    // back to an external browser. Hosts are compared as exact strings with the tab account's
    // instance name.
    private fun openMisskeyFlavorUrl(uri: Uri, url: String): Boolean {
        val instanceName: InstanceName = tabAccountIdWIN.instanceName
        logger.dd { "path: [${uri.path}]" }
        // A URI without a host is never handled internally, so the caller opens it externally.
        if (uri.host == null) {
            logger.ww("host is null")
            return false
        }
        // note
        val noteId = extractNoteIdFromPath(uri)
        if (noteId != null) {
            logger.dd { "path: [${uri.path}], noteId[$noteId]" }
            // A note path on the tab's own host opens that note directly. The same path on any
            // other host becomes a search on the tab's account, using the full URL as the search
            // text.
            return if (uri.host == instanceName.rawValue) {
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showNote(noteId)
                true
            } else {
                // 別サーバなので検索を実施
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearch(url, url)
                true
            }
        }
        // Account paths are handled only on the tab's own host; an account URL from another host
        // returns false and goes to the external browser.
        val searchName = MstUtil.extractAccountNameFromPath(uri)
        if (searchName != null && uri.host == instanceName.rawValue) {
            logger.dd { "path: [${uri.path}], accountName[$searchName]" }
            LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearchUser(searchName)
            return true
        }
        return false
    }


    // Dispatches every view model Effect and is also called directly from onViewCreated and
    // onActivatedOnViewPagerIn. Branches that reach fennoRiaActivity with ?. do nothing when it is
    // null, while branches that build a launcher use !!.
    internal fun executeSharedEffect(effect: Effect) {
        when(effect) {
            is Effect.ShowSnackbarOrToast -> {
                // A null fennoRiaActivity means no message is shown.
                fennoRiaActivity?.showSnackbarWithLauncherIcon(effect.message)
            }
            is Effect.OpenExternalBrowser -> {
                logger.dd { "url[${effect.url}]" }
                fennoRiaActivity?.openExternalBrowser(effect.url)
            }
            is Effect.OpenInternalPostViewOrExternalBrowser -> {
                val url = effect.url
                val uri = url.toUri()
                // The Misskey note or account URL routing is tried first; only URLs it declines go
                // to the external browser.
                if (openMisskeyFlavorUrl(uri, url)) return

                logger.dd { "url[$url]" }
                fennoRiaActivity?.openExternalBrowser(url)
            }
            is Effect.ShowUserTimeline -> {
                // The screen name is built against the tab account's instance name, so users from
                // the tab's own server and from remote servers get names relative to that
                // instance.
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showUserTimeline(
                    effect.user.id,
                    effect.user.toScreenNameWIN(viewModel.pagerFragmentViewModel.tabAccountInstanceName),
                    effect.showProfile
                )
            }
            is Effect.ShowMediaUserTimeline -> {
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showMediaUserTimeline(
                    effect.user.id,
                    effect.user.toScreenNameWIN(viewModel.pagerFragmentViewModel.tabAccountInstanceName)
                )
            }
            is Effect.ShowSearchAroundTootsResult -> {
                // Opens the user's timeline with foundStatusId passed in, so the timeline can be
                // placed around that post.
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showUserTimelineIn(
                    false,
                    effect.user.id,
                    effect.user.toScreenNameWIN(viewModel.pagerFragmentViewModel.tabAccountInstanceName),
                    false,
                    effect.foundStatusId
                )
            }
            is Effect.ShowEmojiPickerForReaction -> {
                logger.dd { "ShowEmojiPickerForReaction for status ${effect.status.id}" }
                val status = effect.status
                // Reactions here are always for Misskey on the tab's account. The selection
                // callback launches in viewModelScope, so the confirmation step keeps running even
                // if the fragment's view is gone.
                viewModel.customEmojiPickerPresenter.showCustomEmojiPicker(
                    viewModel.pagerFragmentViewModel.tabAccountIdWIN,
                    ServiceType.Misskey,
                    true,
                    { emojiName ->
                        logger.i { "MkyTimelineCoordinator.onEmojiSelected: emojiName=[$emojiName]" }
                        viewModel.viewModelScope.launch {
                            viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(
                                status,
                                emojiName,
                                viewModel
                            )
                        }
                    }
                )
            }
            is Effect.ShowMediaActivity -> {
                logger.dd { "ShowMediaActivity: index ${effect.index} for status ${effect.status.id}" }
                // A new Misskey wrapper around the shared mediaUrlPresenter is built per effect
                // and opens the tapped attachment at effect.index.
                val urlPresenterWrapper = MediaUrlPresenterMisskeyWrapper(mediaUrlPresenter)
                urlPresenterWrapper.openMediaForMisskey(
                    requireActivity(),
                    this,
                    effect.status,
                    effect.index
                )
            }
            is Effect.ShowEmojiImageViewer -> {
            }
            is Effect.ShowMediaContextMenu -> {
                logger.dd { "ShowMediaContextMenu: index ${effect.index} for status ${effect.status.id}" }
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, effect.index, viewModel)
            }
            is Effect.ShowVideoPlayer -> {
                // Video playback always opens the note's first attachment, index 0.
                val index = 0
                logger.dd { "ShowVideoPlayer for status ${effect.status.id}" }
                val urlPresenterWrapper = MediaUrlPresenterMisskeyWrapper(mediaUrlPresenter)
                urlPresenterWrapper.openMediaForMisskey(
                    requireActivity(),
                    this,
                    effect.status,
                    index
                )
            }
            is Effect.ShowVideoContextMenu -> {
                logger.dd { "ShowVideoContextMenu for status ${effect.status.id}" }
                // Like ShowVideoPlayer, the context menu always targets the first attachment.
                val index = 0
                viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, index, viewModel)
            }
            is Effect.ShowMkyConversation -> {
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showConversation(effect.status)
            }
            is Effect.ShowQuotedNotes -> {
                logger.dd { "ShowQuotedPosts: ${effect.statusId}" }
            }
            is Effect.ShowMkyNote -> {
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                    .showNote(effect.status.id)
            }
            is Effect.ShowCardSubMenu -> {
                logger.dd { "ShowCardSubMenu: ${effect.metadata.url}" }
                // The menu's callback opens the image viewer with the chosen URL and the card's
                // own URL; the title argument is not used.
                viewModel.cardLongClickMenuPresenter.showCardLongClickMenu(effect.metadata, viewModel) { url, title ->
                    val context = requireActivity()
                    context.startActivity(
                        activityProvider.createImageViewerActivityIntent(
                            context,
                            ImageViewerMediaParam(url, effect.metadata.url)
                        )
                    )
                }
            }
            is Effect.ShowSearchActivity -> {
                logger.dd { "ShowSearchActivity: query=${effect.query}" }
                // Starts a search for the query with null as the second argument, unlike the
                // remote-note case, which passes the URL twice.
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearch(effect.query, null)
            }
            is Effect.ShowSearchConfigScreen -> {
                val intent = activityProvider.createConfigActivityIntent(requireContext(), ConfigMode.SEARCH)
                // Goes through configLauncher, so returning from the search config reloads
                // TPConfig and updates all tabs.
                configLauncher.launch(intent)
            }
            is Effect.ShowFollowRequests -> {
                logger.dd { "ShowFollowRequests" }
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showFollowRequests()
            }
            is Effect.ConsumeFollowRequest -> {
                logger.dd { "ConsumeFollowRequest: ${effect.user.username}, authorize[${effect.authorize}]" }
                // The same presenter class handles both outcomes; authorize picks accept or
                // reject, and a new presenter is built for each effect.
                if (effect.authorize) MkyFollowRequestPresenter(this).authorizeFollowRequest(effect.user)
                else MkyFollowRequestPresenter(this).rejectFollowRequest(effect.user)
            }
            is Effect.ShowUserSearchScreen -> {
                logger.dd { "ShowUserSearchScreen[${effect.query}]" }
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showSearchUser(effect.query)

            }
            is Effect.ShowPublishActivity -> {
                logger.dd { "ShowPublishActivity: initialText=${effect.initialText}, visibility=${effect.visibility}" }
                // Each extra below is added only when its field is non-null, so the publish screen
                // gets only the values the effect actually carries.
                val intent = activityProvider.createMisskeyPublishActivityIntent(
                    requireContext(),
                    tabAccountIdWIN,
                )
                effect.initialText?.let {
                    intent.putExtra("BODY", it)
                }
                // Start and end are both set to initialPosition, which places the cursor there
                // with no selection.
                effect.initialPosition?.let { start ->
                    intent.putExtra("INIT_CURSOR_START", start.toInt())
                    intent.putExtra("INIT_CURSOR_END", start.toInt())
                }
                effect.inReplyToStatus?.let {
                    // The reply note is cached under its own id, but the extra carries the id from
                    // getRenotedNoteOrNote(); when these differ, the cache key and the intent's id
                    // are not the same.
                    FediverseDBCache2.sMkyNoteCache.put(it.id, it)
                    intent.putExtra(
                        "IN_REPLY_TO_STATUS_ID",
                        it.getRenotedNoteOrNote().id
                    )
                }
                effect.quoteStatus?.let {
                    // The quote id also comes from getRenotedNoteOrNote(), but the quoted note is
                    // not put into the cache.
                    intent.putExtra(
                        "QUOTE_ID",
                        it.getRenotedNoteOrNote().id
                    )
                }
                effect.channelId?.let {
                    intent.putExtra("CHANNEL_ID", it)
                }
                effect.channelName?.let {
                    intent.putExtra("CHANNEL_NAME", it)
                }
                effect.visibility?.let {
                    intent.putExtra("VISIBILITY", it)
                }
                startActivity(intent)

            }
            is Effect.HideKeyboard -> {
                // If nothing has focus, the window token passed is null; flag 0 means no extra
                // hide options.
                val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(
                    requireActivity().currentFocus?.windowToken,
                    0
                )
            }
            is Effect.EditToot -> {
                logger.dd { "EditToot: ${effect.status.id}" }
            }
            is Effect.DeleteAndRedraft -> {
                logger.dd { "DeleteAndRedraft: ${effect.status.id}" }
            }
            is Effect.QuoteToot -> {
                logger.dd { "QuoteToot: ${effect.status.id}, channelId: ${effect.channelId}" }
                // The presenter's second argument is true only when the effect carries a channel
                // id.
                MkyQuoteNotePresenter(this, effect.channelId != null).startQuoteNote(effect.status)
            }
            is Effect.OnClickEmojiReaction -> {
                logger.dd { "OnClickEmojiReaction: ${effect.reaction.name}" }
                // Handling a reaction tap suspends, so it runs in the view's lifecycle scope and
                // is cancelled if the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.emojiReactionMenuPresenter.onClickEmojiReaction(
                        effect.status,
                        effect.reaction,
                        viewModel
                    )
                }
            }
            is Effect.OnLongClickEmojiReaction -> {
                logger.dd { "OnLongClickEmojiReaction: ${effect.reaction.name}" }
                viewModel.emojiReactionMenuPresenter.showEmojiReactionMenu(effect.status, viewModel)
            }
            is Effect.ShowMkyUserClickMenu -> {
                logger.dd { "ShowMkyUserClickMenu: ${effect.user.username}" }
                viewModel.userClickMenuPresenter.showUserClickMenu(effect.user, viewModel)
            }
            is Effect.ShowMkyUserLongClickMenu -> {
                logger.dd { "ShowMkyUserLongClickMenu: ${effect.user.username}" }
                viewModel.userLongClickMenuPresenter.showUserLongClickMenu(effect.user, viewModel)
            }
            is Effect.ShowMkyRenoteNotificationClickMenu -> {
                logger.dd { "ShowMkyRenoteNotificationClickMenu: ${effect.notification.id}" }
                // Renote notifications reuse the user click menu presenter, not the notification
                // menu presenter.
                viewModel.userClickMenuPresenter.showRenoteNotificationClickMenu(effect.notification, viewModel)
            }
            is Effect.ShowMkyNotificationLongClickMenu -> {
                logger.dd { "ShowMkyNotificationLongClickMenu: ${effect.notification.id}" }
                viewModel.notificationLongClickMenuPresenter.showNotificationLongClickMenu(
                    effect.notification,
                    effect.user,
                    viewModel
                )
            }
            is Effect.ShowChannel -> {
                logger.dd { "ShowChannel: ${effect.channel.name}" }
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showChannel(effect.channel)
            }
            is Effect.OpenWithOtherMastodonAccount -> {
                logger.dd { "OpenWithOtherMastodonAccount: statusId=${effect.status.id}, account=${effect.account.accountIdWIN}" }
                // The conversation opens in the Mastodon launcher for the chosen account, not for
                // this tab's account.
                LaunchMstMainActivityPresenter(fennoRiaActivity!!, effect.account.accountIdWIN)
                    .showConversation(effect.status)
            }
            is Effect.OpenWithOtherMisskeyAccount -> {
                logger.dd { "OpenWithOtherMisskeyAccount: noteId=${effect.note.id}, account=${effect.account.accountIdWIN}" }
                // Same as above, but for another Misskey account and with the Misskey launcher.
                LaunchMkyMainActivityPresenter(fennoRiaActivity!!, effect.account.accountIdWIN)
                    .showConversation(effect.note)
            }
            is Effect.OpenOriginalPostConversation -> {
                // A BlueSky conversation pane is keyed by postUri and every other pane type by
                // statusId. autoSearchReplyTweets is always switched on. The main activity is
                // started for effect.accountIdWIN, not for the tab's account.
                val paneInfo = PaneInfoImpl(effect.paneType)
                when (effect.paneType) {
                    PaneType.BS_CONVERSATION -> {
                        paneInfo.param.postUri = effect.postId
                    }
                    else -> {
                        paneInfo.param.statusId = effect.postId
                    }
                }
                paneInfo.param.autoSearchReplyTweets = true
                startActivity(
                    activityProvider.createMainActivityIntentWithPaneInfo(
                        requireContext(),
                        effect.accountIdWIN,
                        paneInfo
                    )
                )
            }

            is Effect.OpenPublishScreenForEdit -> {
                val misskeyNote = effect.note
                logger.dd { "OpenPublishScreenForEdit: ${misskeyNote.id}" }

                // Fills the publish screen from an existing note so it can be edited.
                val publishIntent = activityProvider.createMisskeyPublishActivityIntent(
                    requireContext(),
                    tabAccountIdWIN,
                )
                val bodyText = misskeyNote.text
                val mediaList = misskeyNote.files
                // A note without text opens with an empty body rather than no BODY extra.
                publishIntent.putExtra("BODY", bodyText ?: "")
                if (misskeyNote.replyId != null) {
                    publishIntent.putExtra(
                        "IN_REPLY_TO_STATUS_ID",
                        misskeyNote.replyId
                    )
                }
                val quoteNote = misskeyNote.renote
                // A renote is passed as a quote only when the note also has text. For example, a
                // note with text and a renote gets QUOTE_ID, but a pure renote with null text does
                // not.
                if (quoteNote != null && misskeyNote.text != null) {
                    // 引用を設定する
                    publishIntent.putExtra(
                        "QUOTE_ID",
                        quoteNote.id
                    )
                }
                // Any non-null cw, even an empty string, turns CW on and copies the text.
                misskeyNote.cw?.let { spoilerText ->
                    publishIntent.putExtra("CW_ENABLED", true)
                    publishIntent.putExtra("CW_TEXT", spoilerText)
                }
                // Visibility is always added, even when it is null.
                publishIntent.putExtra("VISIBILITY", misskeyNote.visibility)
                // URLs and descriptions are built from the same file list in the same order, so
                // index i in both arrays is the same file. A file without a comment becomes an
                // empty string, for example ["cat", ""] for two files. If files is null, both
                // arrays are empty.
                publishIntent.putExtra(
                    "EDIT_MEDIA_URLS",
                    mediaList?.map {
                        it.url
                    }?.toTypedArray() ?: arrayOf()
                )
                publishIntent.putExtra(
                    "EDIT_MEDIA_DESCRIPTIONS",
                    mediaList?.map {
                        it.comment ?: ""
                    }?.toTypedArray() ?: arrayOf()
                )
                // Both channel id and channel name are copied only when present; the name comes
                // from the channel object.
                misskeyNote.channelId?.let { channelId ->
                    publishIntent.putExtra("CHANNEL_ID", channelId)
                }
                misskeyNote.channel?.let { channelName ->
                    publishIntent.putExtra("CHANNEL_NAME", channelName.name)
                }
                startActivity(publishIntent)
            }
        }
    }


    // Runs only after the external-storage permission check passes. Finds the note's file whose
    // URL equals url, and builds the save name from the note, the tab's instance name and index.
    fun saveImageOrVideoWithCheck(url: String, note: misskey4j.entity.Note, index: Int) {
        executeWithExternalStoragePermissionCheck {
            val mediaEntity = note.files?.firstOrNull { it.url == url }
            val subFolder = SaveFileDisplayNameFediverseProvider.createDisplayNameOfNote(note, this.tabAccountIdWIN.instanceName, index)
            // Only a matching file whose guessed type is Video goes to video download. A missing
            // match gives null and falls to the image branch, which uses the url argument.
            when (mediaEntity?.guessRenderMediaType()) {
                RenderMediaEntity.Type.Video -> {
                    MediaDownloadWorker.startVideoDownload(
                        this.requireActivity(),
                        logger,
                        mediaEntity!!.url!!,
                        mediaEntity.type,
                        subFolder,
                    )
                }
                else -> {
                    // Every other case, including an unmatched URL, downloads as an image; a
                    // confirmation dialog is shown if the image may already have been downloaded.
                    this.sharedUtilProvider.startImageDownloadWithRedownloadConfirmDialog(
                        this.requireActivity(),
                        logger,
                        url,
                        subFolder
                    )
                }
            }
        }
    }
}
