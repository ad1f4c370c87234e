/*
 * Maps a tap-menu action on a Misskey note to a call on MkyTimelineViewModel that opens a dialog,
 * dispatches an effect or acts directly. The dispatcher holds two notes, data and note, and an
 * optional user. Renote state, the renote dialogs and the nearby-note search read data, while most
 * other actions act on note. doAction returns false only for NONE and true for every other action,
 * even when that action ends up doing nothing.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.compose.ui.platform.UriHandler
import android.content.Context
import com.fennoria.core.PlatformUtil
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.visibilityType
import com.fennoria.domain.PaneType
import com.fennoria.domain.TapExAction
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenoteByMe
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel.Effect
import misskey4j.entity.Note
import misskey4j.entity.User

class MisskeyActionTapExDispatcher2(
    private val viewModel: MkyTimelineViewModel,
    private val data: Note,
    private val note: Note,
    private val user: User?,
) {
    private val logger = viewModel.logger

    fun doAction(
        action: TapExAction,
        context: Context,
        tapMenuContext: UriHandler,
    ): Boolean {
        logger.dd { "actionId[${action.name}]" }
        val tabAccountIdWin = viewModel.accountIdWIN
        // Computed before the switch for every action, though only RETWEET reads it; it checks
        // data, not note, against the tab account.
        val isRetweeted = data.isRenoteByMe(tabAccountIdWin)
        when (action) {
            TapExAction.REPLY -> {
                viewModel.replyTo(note)
                return true
            }

            TapExAction.RETWEET -> {
                // If this account already renoted data, a confirm dialog opens. Otherwise the
                // selection dialog opens only when note's visibility is renotable. A non-renotable
                // note gets no response but still returns true.
                if (isRetweeted) {
                    viewModel.showRenoteConfirmDialog(data)
                } else {
                    val visibilityType = note.visibilityType
                    if (visibilityType.renotable) {
                        viewModel.renoteActionSelectPresenter.showRenoteActionSelectDialog(data, viewModel)
                    }
                }
                return true
            }

            TapExAction.ADD_BOOKMARK -> {
                // Inside a clip pane the action removes the note from that clip instead of adding
                // it; clipId!! throws if that pane has no clip id.
                if (viewModel.paneInfo.type == PaneType.MKY_CLIP) {
                    viewModel.removeNoteFromClip(note, viewModel.paneInfo.param.clipId!!)
                } else {
                    viewModel.showAddToClipDialog(note = note)
                }
                return true
            }

            TapExAction.ADD_EMOJI_REACTION -> {
                viewModel.emojiReactionMenuPresenter.startEmojiReactionOrShowMenu(note, viewModel)
                return true
            }

            TapExAction.UNOFFICIAL_RT -> {
                // The local note shadows the field: the channel check looks at the renoted note
                // when there is one, but both branches pass the unwrapped this.note, so a renote
                // of a channel note leads to the channel quote dialog.
                val note = note.getRenotedNoteOrNote()
                if (note.channelId != null) {
                    viewModel.showChannelQuoteSelectDialog(this.note)
                } else {
                    viewModel.dispatch(Effect.QuoteToot(this.note, null, null)) // 通常の引用投稿
                }
                return true
            }

            TapExAction.CREATE_FAVORITE -> {
                // In the favorites pane the confirm dialog opens in remove mode.
                val isRemove = viewModel.paneInfo.type == PaneType.MKY_FAVORITE
                viewModel.showFavoriteConfirmDialog(note, isRemove)
                return true
            }

            TapExAction.SHOW_PROFILE -> {
                // The boolean picks profile (true) or timeline (false) in ShowUserTimeline; with a
                // null user nothing is dispatched.
                user?.let { viewModel.dispatch(Effect.ShowUserTimeline(it.toUserWrap, true)) }
                return true
            }

            TapExAction.SHOW_TIMELINE -> {
                user?.let { viewModel.dispatch(Effect.ShowUserTimeline(it.toUserWrap, false)) }
                return true
            }

            TapExAction.SET_COLOR_LABEL -> {
                user?.let { viewModel.showColorLabelSettingDialogForUser(it) }
                return true
            }

            TapExAction.SHARE_TWEET -> {
                viewModel.shareNote(note, context)
                return true
            }

            TapExAction.SHOW_CONVERSATION -> {
                viewModel.showConversation(note)
                return true
            }

            TapExAction.SEARCH_AROUND_TWEETS -> {
                viewModel.searchAroundNotes(data)
                return true
            }

            TapExAction.OPEN_OFFICIAL_APP -> {
                // Logs that it has no handling of its own, then opens the same URI as
                // OPEN_BROWSER, built from the note and the tab account's instance name.
                logger.dd {
                    "nothing(${action.name})"
                }
                viewModel.dispatch(Effect.OpenExternalBrowser(note.actualUri(tabAccountIdWin.instanceName)))
                return true
            }

            TapExAction.OPEN_BROWSER -> {
                viewModel.dispatch(Effect.OpenExternalBrowser(note.actualUri(tabAccountIdWin.instanceName)))
                return true
            }

            TapExAction.COPY -> {
                viewModel.showCopySelectionDialog(note)
                return true
            }

            TapExAction.TRANSLATE -> {
                // Hands the note's human-readable text to PlatformUtil.translateText with the
                // Android context and the Compose UriHandler.
                note.getHumanReadableContent().let { text ->
                    PlatformUtil.translateText(text, context, tapMenuContext)
                }
                return true
            }

            TapExAction.INVALID -> {
                // Logged as a warning but still reported as handled.
                logger.ww("nothing(invalid)")
                return true
            }

            TapExAction.NONE -> {
                return false
            }
        }
    }
}
