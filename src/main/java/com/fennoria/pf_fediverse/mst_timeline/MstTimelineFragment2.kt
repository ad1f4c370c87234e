package com.fennoria.pf_fediverse.mst_timeline

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import com.fennoria.android_core.TPConfig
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
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_api.AutoUpdatableFragmentInterface
import com.fennoria.pf_api.SearchTimelineFragmentInterface
import com.fennoria.pf_core.LazyColumnPagerFragment
import com.fennoria.pf_fediverse.MediaUrlPresenterMastodonWrapper
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel.Effect
import com.fennoria.ui_core.DBLoadState
import com.fennoria.ui_core.PaneInfoImpl
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import torvanix.api.entity.Status

/**
 * The pane of every Mastodon timeline type (home, local, federated, lists, notifications, search,
 * users, conversations, ...): it shows MstTimelineScreen and carries out the view model's effects.
 */
class MstTimelineFragment2 : LazyColumnPagerFragment(),
    AutoUpdatableFragmentInterface,
    SearchTimelineFragmentInterface
{

    val viewModel: MstTimelineViewModel by viewModel()

    override val mastodonFragmentViewModel: MastodonFragmentViewModel by viewModels()

    private val configLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        TPConfig(logger).load()
        pagerFragmentViewModel.updateAllTabs()
    }

    override val emojiReactionPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            mastodonFragmentViewModel.emojiPickerDelegate.emojiReactionPickerResult(result.data)
        }
    }

    @Composable
    override fun Screen() {
        MstTimelineScreen(viewModel)
    }

    override fun getSearchText(): String {
        return viewModel.searchText.value
    }

    override fun doStartSearch(searchWord: String) {
        logger.dd { "[$searchWord]" }
        if (paneType != PaneType.MST_SEARCH) {
            logger.ww("検索タブではないので終了")
            return
        }
        viewModel.refresh()
    }

    override fun showSearchSelectMenuOrStartSearchLoadTask() {
        // do nothing
    }

    override fun changeSearchKeyword(searchWord: String) {
        logger.dd { "[$searchWord]" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        fragmentDelegate.onViewCreated { collectFlows() }

        if (paneType == PaneType.MST_SEARCH || paneType == PaneType.MST_SEARCH_USER) {
            if (mainActivityViewModel.tabCount == 1 && paneInfo.param.searchName.isNullOrBlank()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    executeSharedEffect(Effect.ShowSearchConfigScreen)
                }
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    requestFocusToSearchAreaOnViewCreated()
                }
            }
        }

        logger.iiWithElapsedTime("startupseq[{elapsed}ms] done", C.sStartedAt)
    }

    override fun onActivatedOnViewPagerIn() {
        logger.dd { "[${viewModel.dbLoadState}]" }
        viewModel.redraw()
        if (paneType == PaneType.MST_SEARCH && paneInfo.param.searchName.isNullOrBlank()) {
            viewLifecycleOwner.lifecycleScope.launch {
                requestFocusToSearchAreaOnViewPagerIn()
            }
        }

        if (viewModel.dbLoadState.state == DBLoadState.State.NotYet) {
            logger.ii("初期ロード前なのでタブ変更処理を実行しない")
        } else {
            logger.ii("初期ロード済みなのでタブ変更処理を実行する")
            viewModel.tabChangedLogic()
        }

        fragmentDelegate.onActivatedOnViewPagerToHideFAB()
    }

    override fun doReload() {
        if (viewModel.isRefreshing.value) {
            logger.dd { "cancel" }
            return
        }
        viewModel.refresh()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentDelegate.onCreate(savedInstanceState, viewModel)

        mastodonFragmentViewModel.onCreate(pagerFragmentViewModel)

        viewModel.setPaneInfo(pagerFragmentViewModel.paneInfo)
        viewModel.onCreate(pagerFragmentViewModel, mainActivityViewModel)
    }

    override fun onResume() {
        super.onResume()
        fragmentDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewModel.saveScrollInfo()
    }

    override fun onEmojiPickerSelected(
        selectedEmoji: String,
        removeEnabled: Boolean,
        noteId: String,
        emojiUrl: String
    ) {
        val status = FediverseDBCache2.sMstStatusCache[noteId]
        if (status == null) {
            logger.ee("status not found. id[$noteId]")
            Toast.makeText(requireContext(), "status not found.", Toast.LENGTH_SHORT).show()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(status, selectedEmoji, viewModel)
        }
    }

    private fun collectFlows() {
        fragmentDelegate.commonCollectFlows(viewModel, true)
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launchEffectCollection(this)
            }
        }
    }

    override fun reloadStatusList() {
        logger.dd { "start" }
    }

    override fun notifyItemChanged() {
        viewModel.redraw()
    }

    /**
     * Opens a status or user link of a Mastodon server in the app; false leaves it to the browser.
     */
    private fun openMastodonFlavorUrl(url: String): Boolean {
        val uri = url.toUri()
        val host = uri.host ?: return false
        val statusId = MstUtil.extractStatusIdFromPath(uri)
        if (statusId != null && host == tabAccountIdWIN.instanceName.rawValue) {
            LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showStatus(statusId)
            return true
        }
        val accountName = MstUtil.extractAccountNameFromPath(uri) ?: return false
        viewLifecycleOwner.lifecycleScope.launch {
            openMastodonFlavorUrlOrBrowser(accountName, uri, url)
        }
        return true
    }

    internal fun executeSharedEffect(effect: Effect) {
        val presenter = LaunchMstMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
        when (effect) {
            is Effect.OpenExternalBrowser -> fennoRiaActivity?.openExternalBrowser(effect.url)
            is Effect.OpenInternalPostViewOrExternalBrowser -> {
                if (!openMastodonFlavorUrl(effect.url)) fennoRiaActivity?.openExternalBrowser(effect.url)
            }
            is Effect.ShowUserTimeline -> presenter.showUserTimeline(
                effect.user.id,
                effect.user.toScreenNameWIN(viewModel.pagerFragmentViewModel.tabAccountInstanceName),
                effect.showProfile
            )
            is Effect.ShowUserTimelineWithSNU -> presenter.showUserTimeline(
                effect.snu.userId.ifEmpty { null },
                effect.snu.screenNameWIN,
                effect.showProfile
            )
            is Effect.ShowMediaUserTimeline -> presenter.showMediaUserTimeline(
                effect.user.id,
                effect.user.toScreenNameWIN(viewModel.pagerFragmentViewModel.tabAccountInstanceName)
            )
            is Effect.ShowSearchAroundTootsResult -> presenter.showUserTimelineIn(
                false,
                effect.user.id,
                effect.user.toScreenNameWIN(viewModel.pagerFragmentViewModel.tabAccountInstanceName),
                false,
                effect.foundStatusId
            )
            is Effect.ShowMediaActivity -> MediaUrlPresenterMastodonWrapper(mediaUrlPresenter)
                .openMediaForMastodon(requireActivity(), this, effect.status, effect.index)
            is Effect.ShowVideoPlayer -> MediaUrlPresenterMastodonWrapper(mediaUrlPresenter)
                .openMediaForMastodon(requireActivity(), this, effect.status, 0)
            is Effect.ShowMediaContextMenu -> viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, effect.index, viewModel)
            is Effect.ShowVideoContextMenu -> viewModel.mediaSubMenuPresenter.showMediaContextMenu(effect.status, 0, viewModel)
            is Effect.ShowEmojiImageViewer -> {
                val context = requireActivity()
                context.startActivity(activityProvider.createImageViewerActivityIntent(context, ImageViewerMediaParam(effect.url, effect.url)))
            }
            is Effect.ShowEmojiPickerForReaction -> mastodonFragmentViewModel.emojiPickerDelegate
                .prepareEmojiReactionPicker(effect.status.getBoostedStatusOrStatus().id, effect.status.id)
            is Effect.ShowMstConversation -> presenter.showConversation(effect.status)
            is Effect.ShowMstStatus -> presenter.showStatus(effect.status.getBoostedStatusOrStatus().id)
            is Effect.ShowQuotedPosts -> presenter.showQuotedPosts(effect.statusId)
            is Effect.ShowCardSubMenu -> viewModel.cardLongClickMenuPresenter.showCardLongClickMenu(effect.card, viewModel) { _, url ->
                val context = requireActivity()
                context.startActivity(activityProvider.createImageViewerActivityIntent(context, ImageViewerMediaParam(url, effect.card.url)))
            }
            is Effect.ShowSearchActivity -> presenter.showSearch(effect.query, null)
            is Effect.ShowSearchConfigScreen -> {
                configLauncher.launch(activityProvider.createConfigActivityIntent(requireContext(), ConfigMode.SEARCH))
            }
            is Effect.ShowFollowRequests -> presenter.showFollowRequests()
            is Effect.ShowUserSearchScreen -> presenter.showSearchUser(effect.query)
            is Effect.ShowPublishActivity -> {
                val intent = activityProvider.createMastodonPublishActivityIntent(requireContext(), tabAccountIdWIN)
                effect.initialText?.let { intent.putExtra("BODY", it) }
                effect.initialPosition?.let {
                    intent.putExtra("INIT_CURSOR_START", it)
                    intent.putExtra("INIT_CURSOR_END", it)
                }
                effect.inReplyToStatus?.let {
                    FediverseDBCache2.sMstStatusCache.put(it.id, it)
                    intent.putExtra("IN_REPLY_TO_STATUS_ID", it.getBoostedStatusOrStatus().id)
                }
                effect.quoteStatus?.let { intent.putExtra("QUOTE_ID", it.getBoostedStatusOrStatus().id) }
                startActivity(intent)
            }
            is Effect.Reply -> executeSharedEffect(Effect.ShowPublishActivity(
                inReplyToStatus = effect.status,
                initialText = effect.user?.let { "@${it.acct} " },
            ))
            is Effect.QuoteToot -> executeSharedEffect(Effect.ShowPublishActivity(quoteStatus = effect.status))
            is Effect.HideKeyboard -> {
                val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
            }
            is Effect.EditToot -> logger.dd { "EditToot: ${effect.status.id}" }
            is Effect.DeleteAndRedraft -> logger.dd { "DeleteAndRedraft: ${effect.status.id}" }
            is Effect.OpenWithOtherMastodonAccount -> LaunchMstMainActivityPresenter(fennoRiaActivity!!, effect.account.accountIdWIN)
                .showConversation(effect.status)
            is Effect.OpenWithOtherMisskeyAccount -> LaunchMkyMainActivityPresenter(fennoRiaActivity!!, effect.account.accountIdWIN)
                .showConversation(effect.note)
            is Effect.OpenOriginalPostConversation -> {
                val paneInfo = PaneInfoImpl(effect.paneType)
                when (effect.paneType) {
                    PaneType.BS_CONVERSATION -> paneInfo.param.postUri = effect.postId
                    else -> paneInfo.param.statusId = effect.postId
                }
                paneInfo.param.autoSearchReplyTweets = true
                startActivity(activityProvider.createMainActivityIntentWithPaneInfo(requireContext(), effect.accountIdWIN, paneInfo))
            }
        }
    }

    fun saveImageOrVideoWithCheck(url: String, status: Status) {
        executeWithExternalStoragePermissionCheck {
            val target = status.getBoostedStatusOrStatus()
            val index = target.mediaAttachments.indexOfFirst { it.url == url }.coerceAtLeast(0)
            val media = target.mediaAttachments.getOrNull(index)
            val subFolder = SaveFileDisplayNameFediverseProvider.createDisplayNameOfToot(target, tabAccountIdWIN.instanceName, index)
            if (media != null && media.guessRenderMediaType() == RenderMediaEntity.Type.Video) {
                MediaDownloadWorker.startVideoDownload(requireActivity(), logger, url, media.previewUrl, subFolder)
            } else {
                sharedUtilProvider.startImageDownloadWithRedownloadConfirmDialog(requireActivity(), logger, url, subFolder)
            }
        }
    }
}
