package com.fennoria.pf_bsky.timeline

import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.UserWrap
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_core.lazy_column.LazyColumnViewModel
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.labeler.LabelerViewDetailed

/**
 * View model for a Bluesky timeline screen; one-off UI actions travel as Effect values, while
 * persistent screen data lives in UiState.
 */
class BsTimelineFragmentViewModel : LazyColumnViewModel() {

    /**
     * Sealed, so a when over Effect is exhaustive and adding a subclass forces every handler to
     * cover it.
     */
    sealed class Effect {
        data class ToggleFeedPinned(val feed: BsFeed) : Effect()

        data class ShowRepostedUsersOrQuotedPostsSelectMenu(
            val status: FeedDefsFeedViewPost
        ) : Effect()

        data class ShowUserContextMenu(val user: ActorDefsProfileViewBasic) : Effect()
        /**
         * A separate subclass from ShowUserContextMenu, so handlers can route the same user to a
         * different menu.
         */
        data class ShowUserContextMenu2(val user: ActorDefsProfileViewBasic) : Effect()
        data class ShowUserTimeline(val user: UserWrap, val showProfile: Boolean) : Effect()
        data class ShowUrlSubMenu(val url: String) : Effect()
        data class ShowSearchActivity(val query: String) : Effect()
        data class ShowUserSearchActivity(val query: String) : Effect()
        data class ShowVideoContextMenu(val status: FeedDefsFeedViewPost) : Effect()
        data class ShowVideoPlayer(val status: FeedDefsFeedViewPost) : Effect()

    }

    data class SearchGuideItem(val label: String, val resId: Int)

    /**
     * Defaults describe an empty timeline with no accepted labelers and zoom off.
     */
    data class UiState(
        val items: List<ListData> = emptyList(),
        val acceptLabelerDids: List<String> = emptyList(),
        val labelerProfileMap: Map<String, ActorDefsProfileViewDetailed> = emptyMap(),
        val serviceDidToLabelerViewDetailedMap: Map<String, LabelerViewDetailed> = emptyMap(),
        val zooming: Boolean = false,
        val zoomScale: Int = 100,
    )
}
