package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.UserWrap
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface
import com.fennoria.ui_core.lazy_column.DefaultZoomState
import com.fennoria.ui_core.lazy_column.ZoomState

import torvanix.api.entity.Account
import torvanix.api.entity.Status

/**
 * Screen model for a Mastodon timeline tab. Beyond the base tab view model, it implements the
 * tap-menu shortcut, block-user and auto-pager interfaces, so presenters written against those
 * interfaces can drive it.
 */
class MstTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {
    // UI State
    data class UiState(
        val items: List<ListData> = emptyList(),
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
        private val zoomState: ZoomState = DefaultZoomState(),
        val confirmDialogWithAccountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
    ) : ZoomState by zoomState

    /**
     * One-shot requests for the hosting screen, such as navigation, menus and the video player,
     * kept apart from UiState so they are acted on once rather than replayed with state.
     */
    sealed class Effect {
        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()
        /**
         * Carries the account and the status id that was found, so the results screen can show
         * toots around that status.
         */
        data class ShowSearchAroundTootsResult(val user: Account, val foundStatusId: String) : Effect()
        data class ShowUserSearchScreen(val query: String) : Effect()
        data class ShowUserTimelineWithSNU(val snu: ScreenNameMstUserWIN, val showProfile: Boolean) : Effect()

        data class ShowVideoContextMenu(val status: Status) : Effect()
        data class ShowVideoPlayer(val status: Status) : Effect()
        /**
         * Takes no parameters, so one shared instance serves every emission.
         */
        data object ShowSearchConfigScreen : Effect()
    }
    
}
