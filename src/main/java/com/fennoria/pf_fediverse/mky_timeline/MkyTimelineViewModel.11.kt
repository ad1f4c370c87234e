package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import fw.MkyNote
import fw.MkyNotification
import iw.MisskeyUser

/**
 * View model for a Misskey timeline tab; it also serves the auto-pager and the tap-menu shortcut
 * buttons through the interfaces it implements.
 */
class MkyTimelineViewModel
: CmpTabContentViewModel()
    , AutoPagerViewModelInterface
    , TapMenuShortcutButtonViewModelInterface {
    // One-shot UI requests for the screen to act on; being sealed, a when over Effect can cover
    // every case without an else branch.
    sealed class Effect {
        data class ShowMkyNote(val status: MkyNote) : Effect()
        data class ShowMkyConversation(val status: MkyNote) : Effect()
        data class ShowMkyUserClickMenu(val user: MisskeyUser) : Effect()
        data class ShowMkyUserLongClickMenu(val user: MisskeyUser) : Effect()
        /**
         * Every field defaults to null, so the bare form requests an empty composer.
         */
        data class ShowPublishActivity(
            val inReplyToStatus: MkyNote? = null,
            val quoteStatus: MkyNote? = null,
            val initialText: String? = null,
            val initialPosition: Int? = null,
            val channelId: String? = null,
            val channelName: String? = null,
            val visibility: String? = null,
        ) : Effect()

        data class ShowMkyRenoteNotificationClickMenu(val notification: MkyNotification) : Effect()

        /**
         * Carries no data, so a single shared instance serves every request.
         */
        data object ShowFollowRequests : Effect()

        data class ShowMediaUserTimeline(val user: MisskeyUser) : Effect()

        data class ShowMediaActivity(
            val status: MkyNote,
            val index: Int,
        ) : Effect()

        data class ShowMediaContextMenu(
            val status: MkyNote,
            val index: Int,
        ) : Effect()

        /**
         * user is nullable, so handlers must cope with a notification that carries no user.
         */
        data class ShowMkyNotificationLongClickMenu(
            val notification: MkyNotification,
            val user: MisskeyUser?,
        ) : Effect()
    }

}
