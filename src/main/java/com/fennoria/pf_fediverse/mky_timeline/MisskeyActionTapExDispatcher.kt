/*
 * Routes an extra action tapped on a Misskey timeline note to the presenter or use case that
 * carries it out. The dispatcher is built with the hosting pager fragment, its timeline view
 * model, an optional emoji cache, two note values, an optional user and a reload target id, and
 * doAction picks one branch per TapExAction. When note.u is non-null, renote and quote first show
 * a two-choice dialog and pass the chosen withToot flag to the presenter; otherwise they go
 * straight on with false. The result is false only for NONE or a Mastodon virtual account, and
 * true in every other case, even when a branch does nothing.
 */
package com.fennoria.pf_fediverse.mky_timeline

import androidx.lifecycle.lifecycleScope
import com.fennoria.domain.TPIcons
import com.fennoria.core.usecase.TranslateUseCase
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.getVisibilityType
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TapExAction
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.isRenoteByMe
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.FragmentUtil
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFavoritePresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyQuoteNotePresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenotePresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyReplyPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySelectCopyContentPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.SearchAroundNotesPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyEmojiReactionMenuPresenter
import com.fennoria.pf_fediverse.mky_timeline.presenter.ShowMkyUserTimelinePresenter
import com.fennoria.pf_fediverse.mky_timeline.usecase.ShareMkyNoteUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import kotlinx.coroutines.launch
import lw.k_2 as MisskeyEmoji
import lw.v_2 as FoundNote
import ow.b_2 as MisskeyUser

/**
 * Holds the inputs for one note's actions; each doAction call builds fresh presenters from them,
 * so no presenter instance outlives a single call.
 */
class MisskeyActionTapExDispatcher(
    private val f: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
    private val misskeyCachedEmojiMap: Map<String, MisskeyEmoji>?,
    private val data: FoundNote,
    private val note: FoundNote,
    private val user: MisskeyUser?,
    private val reloadTargetId: String,
) {
    private val logger = f.logger

    /**
     * Shows a menu with two entries, quote in channel and the standard quote action, and onConfirm
     * receives true for the first and false for the second. Styling the dialog with the tab
     * account requires tabAccountScreenNameWIN to be non-null, otherwise the !! throws.
     */
    private fun quoteToChannelOrTimelineConfirm(onConfirm: (withToot: Boolean) -> Unit) {
        val builder = f.requireContext().createIconAlertDialogBuilderFromIconProvider()
        builder.addMenu(MenuIcon(TPIcons.quote), R.string.menu_quote_in_channel) { onConfirm(true) }
        addMenuByAction(builder, MenuActionType.Quote) { onConfirm(false) }
        FragmentUtil.createDialogWithAccountColorAndIcon(
            iconAlertDialogBuilder = builder,
            title = null,
            tabAccountScreenNameWIN = f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            serviceType = ServiceType.Misskey,
            pagerFragment = f
        )
    }

    /**
     * Same two-choice pattern for renote, where both entries use the retweet icon and true again
     * means the channel entry; the same non-null tabAccountScreenNameWIN requirement applies.
     */
    private fun renoteToChannelOrTimelineConfirm(onConfirm: (withToot: Boolean) -> Unit) {
        val builder = f.requireContext().createIconAlertDialogBuilderFromIconProvider()
        builder.addMenu(MenuIcon(TPIcons.retweet), R.string.menu_renote_in_channel) { onConfirm(true) }
        builder.addMenu(MenuIcon(TPIcons.retweet), R.string.menu_renote) { onConfirm(false) }
        FragmentUtil.createDialogWithAccountColorAndIcon(
            iconAlertDialogBuilder = builder,
            title = null,
            tabAccountScreenNameWIN = f.pagerFragmentViewModel.tabAccountScreenNameWIN!!,
            serviceType = ServiceType.Misskey,
            pagerFragment = f
        )
    }

    fun doAction(actionId: TapExAction): Boolean {
        logger.dd { "actionId[${actionId.name}]" }

        // Checked against data rather than note, and it decides below whether the retweet action
        // renotes or unrenotes.
        val renoteByMe = isRenoteByMe(data, f.tabAccountIdWIN)
        // Mastodon仮想アカウントの場合はMisskey経由のアクションを行わない
        if (f.pagerFragmentViewModel.isMastodonVirtualAccount) return false

        when (actionId) {
            TapExAction.NONE -> return false
            TapExAction.REPLY -> MkyReplyPresenter(
                fragment = f,
            ).replyAll(note, user)

            TapExAction.RETWEET -> {
                // A missing user ends the action early but still reports the tap as handled.
                if (user == null) return true
                // Example: a note not yet renoted by this account and renotable goes to renote; an
                // own renote goes to unrenote on data; a note neither renoted nor renotable
                // matches neither branch, so nothing happens and true is returned.
                if (!renoteByMe && getVisibilityType(note).renotable) {
                    if (note.u != null) {
                        // The presenter is created only inside the callback, so the renote starts
                        // only after an entry in the dialog is picked.
                        renoteToChannelOrTimelineConfirm { withToot ->
                            MkyRenotePresenter(
                                fragment = f,
                                replyView = viewModel,
                                withToot = withToot
                            ).renoteWithConfirmDialogIfNeeded(note)
                        }
                    } else {
                        MkyRenotePresenter(
                            fragment = f,
                            replyView = viewModel,
                            withToot = false
                        ).renoteWithConfirmDialogIfNeeded(note)
                    }
                } else if (renoteByMe) {
                    // Unrenote always uses withToot = false, because the channel choice applies
                    // only to creating a renote.
                    MkyRenotePresenter(
                        fragment = f,
                        replyView = viewModel, withToot = false
                    ).unrenoteWithConfirmDialog(data)
                }
            }

            TapExAction.ADD_EMOJI_REACTION -> {
                // Runs in the fragment view's lifecycleScope, so the work is cancelled if the view
                // is destroyed, and doAction returns true without waiting for it to finish.
                f.viewLifecycleOwner.lifecycleScope.launch {
                    ShowMkyEmojiReactionMenuPresenter(
                        fragment = f,
                        viewModel = viewModel,
                        cachedEmojiMap = misskeyCachedEmojiMap,
                    ).startEmojiReactionOrShowMenu(note, reloadTargetId)
                }
            }

            TapExAction.ADD_BOOKMARK -> {
                // Inside a clip pane the same action removes the note from that pane's clip, using
                // clipId from paneInfo.param, instead of adding it to a clip.
                if (f.paneInfo.type == PaneType.MKY_CLIP) {
                    MkyClipPresenter(f, viewModel).removeNoteFromClip(note, f.paneInfo.param.clipId)
                } else {
                    MkyClipPresenter(f, viewModel).addNoteToClip(note)
                }
            }

            TapExAction.UNOFFICIAL_RT -> {
                if (note.u != null) {
                    // As with renote, the quote composer opens only after the user picks an entry
                    // in the dialog.
                    quoteToChannelOrTimelineConfirm { withToot ->
                        MkyQuoteNotePresenter(f, withToot).startQuoteNote(note)
                    }
                } else {
                    MkyQuoteNotePresenter(f, false).startQuoteNote(note)
                }
            }

            TapExAction.CREATE_FAVORITE -> {
                // In the favorites pane the action removes the favorite and passes reloadTargetId;
                // elsewhere it adds one. Both paths act on data, not note.
                if (f.paneInfo.type == PaneType.MKY_FAVORITE) {
                    MkyFavoritePresenter(f, viewModel)
                        .removeFavoriteWithConfirmDialogIfNeeded(data, reloadTargetId)
                } else {
                    MkyFavoritePresenter(f, viewModel).addFavoriteWithConfirmDialogIfNeeded(data)
                }
            }

            TapExAction.SHOW_PROFILE -> {
                if (user == null) return true
                // SHOW_PROFILE passes true and SHOW_TIMELINE passes false, with the same wrapper
                // built from the user and the tab account's instance name.
                ShowMkyUserTimelinePresenter(f)
                    .showUserTimeline(ScreenNameMkyUserWIN(user, f.tabAccountIdWIN.instanceName), true)
            }

            TapExAction.SHOW_TIMELINE -> {
                if (user == null) return true
                ShowMkyUserTimelinePresenter(f)
                    .showUserTimeline(ScreenNameMkyUserWIN(user, f.tabAccountIdWIN.instanceName), false)
            }

            TapExAction.SET_COLOR_LABEL -> {
                // Actions that need the activity are skipped silently when fennoRiaActivity is
                // null, yet still return true.
                f.fennoRiaActivity?.apply {
                    // A null user passes a null misskeyUserWrap rather than skipping the dialog.
                    mainUseCaseProvider.showColorLabelSettingDialog(
                        context = this,
                        instanceName = f.tabAccountIdWIN.instanceName,
                        misskeyUserWrap = user?.toUserWrap,
                    )
                }
            }

            TapExAction.SHARE_TWEET -> {
                // Unlike most actions here, sharing needs neither the user nor the activity, so it
                // has no early return.
                ShareMkyNoteUseCase(f).share(note)
            }

            TapExAction.SHOW_CONVERSATION -> {
                f.fennoRiaActivity?.let { activity ->
                    LaunchMkyMainActivityPresenter(activity, f.tabAccountIdWIN).showConversation(note)
                }
            }

            TapExAction.SEARCH_AROUND_TWEETS -> {
                // The search target is gathered by one presenter instance and the search is
                // started by a second one created from the same fragment.
                SearchAroundNotesPresenter(f)
                    .gatherAroundSearchTarget(data, user)
                    .let { SearchAroundNotesPresenter(f).startSearch(it) }
            }

            // Accepted with no effect, and still reported as handled.
            TapExAction.OPEN_OFFICIAL_APP -> {
                // do nothing
            }

            TapExAction.OPEN_BROWSER -> {
                f.fennoRiaActivity?.let { activity ->
                    activity.openExternalBrowser(note.actualUri(f.tabAccountIdWIN.instanceName))
                }
            }

            TapExAction.COPY -> {
                // Both note and the possibly null user are handed to the copy-content selection.
                MkySelectCopyContentPresenter(f).selectCopyContent(note, user)
            }

            TapExAction.TRANSLATE -> {
                // The text is extracted from note once, before the fragment scope is entered, and
                // TranslateUseCase then works with the fragment's activity and
                // googleTranslateLauncher.
                val humanReadableContent = note.getHumanReadableContent()
                f.run {
                    TranslateUseCase(
                        requireActivity(),
                        googleTranslateLauncher
                    ).translateWithConfirm(humanReadableContent)
                }
            }

            // An INVALID action only logs a warning and still returns true.
            TapExAction.INVALID -> logger.w("nothing(invalid)")
        }
        // Reached by every branch that did not return early, including those that did nothing.
        return true
    }
}
