package com.fennoria.pf_fediverse.mst_timeline

import androidx.lifecycle.SavedStateHandle
import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import com.fennoria.pf_fediverse.mst_timeline.presenter.BlockUserViewModelInterface

import torvanix.api.entity.Account
import torvanix.api.entity.PreviewCard
import torvanix.api.entity.Status

/**
 * Holds the timeline tab's state and emits the effects below.
 */
class MstTimelineViewModel(handle: SavedStateHandle) : CmpTabContentViewModel(handle),
    TapMenuShortcutButtonViewModelInterface,
    BlockUserViewModelInterface,
    AutoPagerViewModelInterface {

    // One-shot effects that the screen can emit, each carrying the data needed to act on it.
    sealed class Effect {
        /**
         * The index selects which of the status's media items to show first, and the context menu
         * below uses it the same way.
         */
        data class ShowMediaActivity(
            val status: Status,
            val index: Int,
        ) : Effect()

        data class ShowMediaContextMenu(
            val status: Status,
            val index: Int,
        ) : Effect()

        /**
         * Every field defaults to null, so the same effect opens a blank composer or one prefilled
         * for a reply, a quote, or with starting text.
         */
        data class ShowPublishActivity(
            val inReplyToStatus: Status? = null,
            val quoteStatus: Status? = null,
            val initialText: String? = null,
            val initialPosition: Int? = null,
        ) : Effect()

        /**
         * The user is nullable, so a reply can be raised without a specific account to address.
         */
        data class Reply(val status: Status, val user: Account?) : Effect()
        data class QuoteToot(val status: Status) : Effect()
        data class ShowEmojiPickerForReaction(val status: Status) : Effect()
        data class ShowEmojiImageViewer(val url: String) : Effect()
        data class ShowSearchActivity(val query: String) : Effect()
        data class ShowMstStatus(val status: Status) : Effect()
        data class ShowMstConversation(val status: Status) : Effect()
        data class ShowCardSubMenu(val card: PreviewCard) : Effect()

        /**
         * Carries no data, so a single shared instance serves every emission.
         */
        data object ShowFollowRequests : Effect()
        data class ShowMediaUserTimeline(val user: Account) : Effect()
        data class ShowQuotedPosts(val statusId: String) : Effect()
    }

}
