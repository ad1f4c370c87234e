package com.fennoria.pf_bsky.timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.BsNotificationListData
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView
import work.socialhub.kbsky.model.app.bsky.notification.NotificationListNotificationsNotification

class BsTimelineViewModel :
    CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface {

    fun showColorLabelSettingDialog(post: FeedDefsFeedViewPost) {
        // A post without an author cannot yield a user, so the dialog is silently skipped.
        val user = post.post.author ?: return
        showColorLabelSettingDialog(user.toUserWrap)
    }

    /**
     * Only this class writes the state; views observe the read-only uiState below.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow() // できるだけ read-only とする

    fun deleteItem(notification: NotificationListNotificationsNotification) {
        // Works on a copy so the list held by the current state is never mutated in place;
        // collectors only see the change through the update below.
        val items = uiState.value.items.toMutableList() // make copy
        val originalSize = items.size
        // Matches notifications by cid against each item's key; items that are not
        // BsNotificationListData never match and are kept.
        val filteredItems = items
            .filterNot { (it as? BsNotificationListData)?.key == notification.cid }
        // Comparing sizes detects a removal without a second scan; when nothing matched, the state
        // is left untouched and no new value is emitted.
        val deleted = originalSize > filteredItems.size
        items.apply {
            clear(); addAll(filteredItems)
        }
        logger.dd { "deleted:$deleted" }
        if (deleted)
            _uiState.update { it.copy(items = items) }
    }

    companion object {
        /**
         * NONE marks an empty slot in the configured button list and is dropped, so an all-NONE
         * config yields an empty list.
         */
        fun createFunctionsFromConfig(): List<TapMenuShortcutButtonAction> {
            return TPConfig2.tapMenuButtonConfigForBluesky.functions.toList()
                .filter { it != TapMenuShortcutButtonAction.NONE }
        }
    }

    /**
     * One-shot UI actions the screen performs, kept separate from the persistent UiState.
     */
    sealed class Effect {
        data object HideKeyboard : Effect()

        data class ShowMediaActivity(
            val status: FeedDefsFeedViewPost,
            val index: Int,
        ) :
            Effect()

        data class ShowMediaContextMenu(
            val status: FeedDefsFeedViewPost,
            val index: Int,
        ) :
            Effect()

        data class ShowLikedUsers(
            val status: FeedDefsFeedViewPost,
        ) : Effect()

        data class ShowLinkAreaSubMenu(
            val external: EmbedExternalViewExternal,
        ) : Effect()
        data class OpenOriginalPostConversation(
            val accountIdWIN: AccountIdWIN,
            val paneType: PaneType,
            val statusId: String,
        ) : Effect()
        data class SearchAroundPosts(
            val user: ActorDefsProfileViewBasic,
            val searchTargetKey: String,
        ) : Effect()
        data class ShowConversation(
            val post: FeedDefsPostView
        ) : Effect()

        data class ShowFeed(
            val feed: BsFeed
        ) : Effect()
        data class ShowList(
            val list: GraphDefsListView
        ) : Effect()

        data class OpenExternalBrowser(val url: String) : Effect()
    }
}
