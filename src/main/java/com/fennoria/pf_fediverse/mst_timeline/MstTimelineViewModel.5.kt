package com.fennoria.pf_fediverse.mst_timeline

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.core_fediverse.mediaurldispatcher.MstRenderMediaUtil
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ImageViewerMediaParam
import com.fennoria.domain.PaneInfo
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddTabConfigMenuItemsCmpUseCase
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstDeletePostUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import torvanix.api.entity.Status

internal class MstTimelineViewModel(
) : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {
    /**
     * Must be assigned before deleteStatus or clearItems is called, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _uiState: MutableStateFlow<UiState>

    private val userSubMenuPresenter by lazy { MstUserSubMenuPresenter(logger) }

    val voteToPollPresenter2 by lazy { MstVoteToPollPresenter2(logger) }

    fun boost(status: Status, win: AccountIdWIN) {
        // Each status action runs inside withNetworkActioning on the view model scope, so it is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            withNetworkActioning {
                boostAction(status, win, this@MstTimelineViewModel)
            }
        }
    }

    fun deleteBoost(status: Status, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                deleteBoostAction(status, win, this@MstTimelineViewModel)
            }
        }
    }

    fun addFavorite(status: Status, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                addFavoriteAction(status, win, this@MstTimelineViewModel)
            }
        }
    }

    fun addBookmark(status: Status, win: AccountIdWIN) {
        viewModelScope.launch {
            withNetworkActioning {
                addBookmarkAction(status, win, this@MstTimelineViewModel)
            }
        }
    }

    /**
     * Only rows matching both type and id are dropped, so a row of another type that shares the id
     * stays.
     */
    override fun deleteStatus(statusId: String, type: ListData.Type) {
        _uiState.update { state ->
            state.copy(items = state.items.filterNot { it.type == type && it.id == statusId })
        }
    }

    override fun clearItems() {
        _uiState.update { it.copy(items = emptyList()) }
    }


    fun createImageViewerMediaParam(status: Status, index: Int): ImageViewerMediaParam? {
        val mstRenderMediaEntities = MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(status, logger)
        // Returns null when the status has no renderable media, so the caller opens no viewer.
        if (mstRenderMediaEntities.isEmpty()) return null

        val urlList = mstRenderMediaEntities.map { renderMediaEntity -> renderMediaEntity.url } // 本コンテンツ
        val thumbnailUrlList = mstRenderMediaEntities.map { renderMediaEntity -> renderMediaEntity.thumbnailUrl } // サムネイル
        val altTextList = mstRenderMediaEntities.map { renderMediaEntity -> renderMediaEntity.extAltText } // AltText
        // Clamps a requested index outside the media list to the nearest end, e.g. index 5 with 3
        // items shows item 2 and -1 shows item 0; the list is non-empty here, so the upper bound
        // is at least 0.
        val displayIndex = index.coerceIn(0, urlList.size - 1)
        val statusUrl = status.url

        return ImageViewerMediaParam(
            mediaUrlList = urlList,
            mediaThumbnailUrlList = thumbnailUrlList,
            statusUrl = statusUrl,
            displayIndex = displayIndex,
            currentDisplayUrlIsThumbnail = false,
            altTextList = altTextList)
    }

    fun deletePost(status: Status) {
        // The account select dialog is closed before the request starts, so it doesn't stay open
        // while the delete runs.
        hideGeneralPurposeAccountSelectDialog()
        viewModelScope.launch {
            try {
                val useCase = MstDeletePostUseCase(
                    accountIdWin = accountIdWIN,
                    tabDataStore = tabDataStore,
                    tabKey = pagerFragmentViewModel.paneInfo.tabKey,
                    logger = logger,
                )
                // For a boost, the delete goes to the boosted original rather than the boost
                // wrapper, and that id is also the one removed from the list.
                val targetStatus = status.getBoostedStatusOrStatus()
                val deleted = useCase.deletePost(targetStatus.id)
                // Removes the row whether or not the server still had the post, so a post already
                // gone elsewhere also leaves the timeline.
                deleteStatus(targetStatus.id, ListData.Type.MST_STATUS)
                // A false result means the post was already deleted; that case is logged as a
                // warning but not reported as an error.
                if (deleted) {
                    logger.dd { "Post deleted successfully: ${targetStatus.id}" }
                    return@launch
                }
                logger.ww { "Post was already deleted: ${targetStatus.id}" }
            } catch (e: Exception) {
                logger.ee("Delete post failed", e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    @Composable
    override fun addTabConfigMenuItemsBelowCommon(
        menuItems: List<MenuItem>,
        paneInfo: PaneInfo,
        position: Int,
        mainViewModel: MainViewModel,
        onClosed: () -> Unit
    ) {
        MstAddTabConfigMenuItemsCmpUseCase(logger).addTabConfigMenuItemsBelowCommon(
            menuItems = menuItems,
            paneInfo = paneInfo,
            position = position,
            mainViewModel = mainViewModel,
            onClosed = onClosed,
            viewModel = this,
        )
    }
}
