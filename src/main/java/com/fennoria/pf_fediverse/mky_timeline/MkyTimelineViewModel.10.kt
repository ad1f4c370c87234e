package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core_compose.tap_menu.TapMenuShortcutButtonViewModelInterface
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import com.fennoria.domain_fediverse.MkyUrlMetadata
import com.fennoria.pf_core.AutoPagerViewModelInterface
import com.fennoria.pf_core.CmpTabContentViewModel
import fw.g_2
import fw.v_2
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status

class MkyTimelineViewModel : CmpTabContentViewModel(),
    TapMenuShortcutButtonViewModelInterface,
    AutoPagerViewModelInterface
{
    // Effect hierarchy: one-off UI effects
    sealed class Effect {

        data class OpenExternalBrowser(val url: String) : Effect()
        data class OpenPublishScreenForEdit(val note: v_2) : Effect()

        data class OpenInternalPostViewOrExternalBrowser(
            val url: String
        ) : Effect()

        /**
         * The post is identified by account, pane type and id together, not by postId alone.
         */
        data class OpenOriginalPostConversation(
            val accountIdWIN: AccountIdWIN,
            val paneType: PaneType,
            val postId: String
        ): Effect()

        /**
         * channelId and channelName default to null, so a quote built from the status alone
         * carries no channel.
         */
        data class QuoteToot(
            val status: v_2,
            val channelId: String? = null,
            val channelName: String? = null
        ) : Effect()

        data class ShowCardSubMenu(val metadata: MkyUrlMetadata) : Effect()

        data class ShowChannel(val channel: g_2) : Effect()

        data class ShowEmojiPickerForReaction(val status: v_2) : Effect()

        /**
         * Holds both the status and the pressed reaction, because a reaction alone does not say
         * which post it belongs to.
         */
        data class OnLongClickEmojiReaction(
            val status: v_2,
            val reaction: EmojiReaction
        ) : Effect()

        data class ShowEmojiImageViewer(val url: String) : Effect()

        /**
         * Carries a torvanix Status, while the Misskey variant below carries a v_2, so the
         * handler must match on the subclass to know which entity it holds.
         */
        data class OpenWithOtherMastodonAccount(
            val status: Status,
            val account: TPAccount
        ) : Effect()

        data class OpenWithOtherMisskeyAccount(
            val note: v_2,
            val account: TPAccount
        ) : Effect()
    }

}
