package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.UserWrap
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.ui_core.lazy_column.DefaultZoomState
import com.fennoria.ui_core.lazy_column.ZoomState
import fw.k_2
import fw.v_2
import iw.b_2

/**
 * Backs a Misskey-style timeline tab, also serving as the tap-menu shortcut and auto-pager view
 * model.
 */
class MkyTimelineViewModel : CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {

    /**
     * One-off actions emitted for the screen to carry out, as opposed to state kept in UiState.
     */
    sealed class Effect {
        data class ShowSnackbarOrToast(val message: String) : Effect()

        data class ShowQuotedNotes(val statusId: String) : Effect()

        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()

        data class ShowUserSearchScreen(val query: String) : Effect()

        data class ShowSearchActivity(val query: String) : Effect()

        data object ShowSearchConfigScreen : Effect()

        data class ShowVideoPlayer(val status: v_2) : Effect()

        data class ShowVideoContextMenu(val status: v_2) : Effect()

        /**
         * Carries both the user whose notes are searched and the id of the note that was found.
         */
        data class ShowSearchAroundTootsResult(
            val user: b_2,
            val foundStatusId: String,
        ) : Effect()
    }

    /**
     * Snapshot of the timeline screen. ZoomState is delegated to the private zoomState, so zoom
     * members are reached through UiState itself, and copy() keeps the same zoom object unless one
     * is passed in.
     */
    data class UiState(
        val items: List<ListData> = emptyList(),
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
        private val zoomState: ZoomState = DefaultZoomState(),
        val confirmDialogWithAccountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
        val serverEmojiMap: Map<String, k_2>? = null,
        val urlMetadataMap: Map<String, MkyUrlMetadata> = emptyMap(),
        val urlMetadataLoading: Set<String> = emptySet(),
    ) : ZoomState by zoomState

}
