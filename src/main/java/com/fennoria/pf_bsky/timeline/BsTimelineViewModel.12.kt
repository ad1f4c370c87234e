package com.fennoria.pf_bsky.timeline

import com.fennoria.core.config.ComposeUIConfig
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.UserWrap
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.domain_bsky.SkyblurPost
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.ui_core.lazy_column.DefaultZoomState
import com.fennoria.ui_core.lazy_column.ZoomState
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.labeler.LabelerViewDetailed

@Suppress("unused")
class BsTimelineViewModel : CmpTabContentViewModel(), TapMenuShortcutButtonViewModelInterface, AutoPagerViewModelInterface {
    /**
     * Immutable snapshot of the timeline screen; a new state is published by copying with changed
     * fields. Zoom behaviour is delegated to the private zoomState, so copies that omit it keep
     * the same ZoomState instance.
     */
    data class UiState(
        val items: List<ListData> = emptyList(),
        val acceptLabelerDids: List<String> = emptyList(),
        val labelerProfileMap: Map<String, ActorDefsProfileViewDetailed> = emptyMap(),
        val serviceDidToLabelerViewDetailedMap: Map<String, LabelerViewDetailed> = emptyMap(),
        val skyblurPostUriToPostMap: Map<String, Pair<SkyblurPost, Boolean>> = emptyMap(),
        val uiConfig: ComposeUIConfig = ComposeUIConfig(),
        private val zoomState: ZoomState = DefaultZoomState(),
        val confirmDialogWithAccountSelectionState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
        val showRepostedUsersOrQuotedPostsSelectMenuDialog: FeedDefsFeedViewPost? = null,
    ) : ZoomState by zoomState

    /**
     * One-shot actions emitted to the UI layer, kept apart from UiState so they are not replayed
     * when state is re-collected.
     */
    sealed class Effect {
        data class ToggleFeedPinned(val feed: BsFeed) : Effect()
        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()
        data class ShowUserSearchActivity(val query: String) : Effect()
        data class ShowVideoPlayer(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowVideoContextMenu(val status: FeedDefsFeedViewPost) : Effect()
    }
}
