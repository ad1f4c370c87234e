/*
 * Builds and runs the Mastodon status tap-menu shortcut buttons: for each configured action it
 * works out an icon and label, draws a button, and carries out the action against the timeline
 * view model when the button is tapped. RenderFunctionButton first asks getButtonIconAndText for
 * the icon and label and draws nothing if that is null. It then draws either a plain button or an
 * on/off toggle whose state is read from the status. Both kinds of click handler call
 * executeAction and then onExecuted, in that order. executeAction turns each action into a
 * view-model effect, a confirm dialog, a listener call, a share or a translate request.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import org.jetbrains.compose.resources.stringResource
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.fennoria.core.PlatformUtil
import com.fennoria.core.TapMenuButtonConfigRepository
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.getHumanReadableContent
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.withColor
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_bsky.timeline.compose.ComposeUtils
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.ShareMstStatusUseCase2
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Status
import resources.Res.string as ComponentProviders
import resources.reply
import resources.unrepost
import resources.repost
import resources.quoteToot
import resources.unfavorite
import resources.favorite
import resources.share
import resources.conversation
import resources.openInBrowser
import resources.copyToClipboard
import resources.translate
import resources.searchAroundPosts
import resources.openInMastodon
import resources.unbookmark
import resources.bookmark
import resources.emojiReaction
import resources.Res.string as ProviderRegistry3
import resources.Res.string as ProviderRegistry4
import resources.Res.string as ServiceRegistry
import resources.Res.string as ServiceRegistry2
import resources.Res.string as ServiceRegistry3
import androidx.compose.ui.Modifier

/**
 * Mastodon version of the shared shortcut-button presenter, typed to Status and
 * MstTimelineViewModel; the base class receives the logger that executeAction uses when there is
 * no text to translate.
 */
class MstStatusTapMenuBottomShortcutButtonPresenter2(logger: MyLogger) :
    BaseStatusTapMenuBottomShortcutButtonPresenter2<Status, MstTimelineViewModel>(logger) {
    /**
     * The getter reads TPConfig2 on every access instead of storing the repository, so each read
     * picks up whatever Mastodon tap-menu config TPConfig2 holds at that moment.
     */
    override val repository: TapMenuButtonConfigRepository
        get() = TPConfig2.tapMenuButtonConfigForMastodon

    /**
     * Draws one shortcut button for a single action; the icon, label and on/off state come from
     * the status as it is when composed, so a toggle only changes its look when this is recomposed
     * with an updated status.
     */
    @Composable
    override fun RenderFunctionButton(
        action: TapMenuShortcutButtonAction,
        status: Status,
        model: MstTimelineViewModel,
        theme: Theme,
        host: Modifier,
        onExecuted: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Both composition locals are read here, during composition, because executeAction is not
        // composable and runs later inside the click lambdas that capture these values.
        val context = LocalContext.current
        val tapMenuContext = LocalUriHandler.current

        // Returns early for NONE, INVALID, BLANK and TWICCA_PLUGIN, since getButtonIconAndText
        // gives null for exactly those four; the empty branches for them at the end of the when
        // below are never reached from this method.
        val iconAndTextPair = getButtonIconAndText(action, status, model) ?: return

        val icon = iconAndTextPair.first
        val title = iconAndTextPair.second
        // showColor takes the argument slot where the toggle branch passes its on state, so plain
        // buttons are always drawn as off, with a null off colour.
        val horizontalScroll = true
        val showColor = false

        when (action) {
            TapMenuShortcutButtonAction.REPLY,
            TapMenuShortcutButtonAction.QUOTE,
            TapMenuShortcutButtonAction.SHARE_TWEET,
            TapMenuShortcutButtonAction.CONVERSATION,
            TapMenuShortcutButtonAction.OPEN_BROWSER,
            TapMenuShortcutButtonAction.COPY,
            TapMenuShortcutButtonAction.TRANSLATE,
            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS,
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP,
            TapMenuShortcutButtonAction.EMOJI_REACTION,
            -> {
                // 通常ボタン
                val onClick: () -> Unit = {
                    executeAction(
                        action,
                        status,
                        model,
                        context = context,
                        tapMenuContext = tapMenuContext
                    )
                    onExecuted()
                }
                // Passes null for the off colour, unlike the toggle branch, which passes a colour
                // for each action.
                ShortcutButton(
                    icon, title, onClick, onDismiss, theme,
                    horizontalScroll, showColor, null, host
                )
            }

            // For these three actions the label from getButtonIconAndText already reflects the
            // current state (for example "unfavorite" once favourited), and the button also gets
            // an on flag and an off colour.
            TapMenuShortcutButtonAction.RETWEET,
            TapMenuShortcutButtonAction.FAVORITE,
            TapMenuShortcutButtonAction.BOOKMARK,
            -> {
                // あとからオンオフ切り替え可能なボタン
                val on = when (action) {
                    // Boost state is read through TorvanixUtil2 with the viewing account's id,
                    // unlike favorite and bookmark, which are read straight off the status flags.
                    TapMenuShortcutButtonAction.RETWEET -> TorvanixUtil2.isBoostedByMe(status, model.accountIdWIN)
                    TapMenuShortcutButtonAction.FAVORITE -> status.isFavourited
                    // Unlike favourite, the bookmark flag is taken from the boosted status when
                    // this status is a boost, so the toggle follows the reposted post rather than
                    // the wrapper.
                    TapMenuShortcutButtonAction.BOOKMARK -> status.getBoostedStatusOrStatus().isBookmarked
                    else -> false
                }
                // Picks the colour used when the toggle is off: the reposted icon's own colour for
                // RETWEET, FuncColor.action for FAVORITE, and the bookmark icon's colour for any
                // other action, which in this branch can only be BOOKMARK.
                val offColor: TPColor? =
                    if (action == TapMenuShortcutButtonAction.RETWEET) {
                        TPIcons2.BsReposted.icon.color
                    } else if (action == TapMenuShortcutButtonAction.FAVORITE) {
                        FuncColor.action
                    } else {
                        TPIcons2.Bookmark.icon.color
                    }

                val onClick: () -> Unit = {
                    executeAction(
                        action,
                        status,
                        model,
                        context = context,
                        tapMenuContext = tapMenuContext
                    )
                    onExecuted()
                }
                // A trailing comma follows host here; the arguments line up position for position
                // with the plain-button call above, except for on and offColor.
                ShortcutButton(
                    icon, title, onClick, onDismiss, theme, horizontalScroll, on, offColor, host,
                )
            }

            TapMenuShortcutButtonAction.NONE,
            TapMenuShortcutButtonAction.INVALID,
            TapMenuShortcutButtonAction.TWICCA_PLUGIN,
            -> {
            }

            TapMenuShortcutButtonAction.BLANK -> {
            }
        }
    }

    /**
     * Carries out one action for the given status. Boost, bookmark and copy open a dialog on the
     * model instead of acting at once, favourite and conversation go through the model's listener,
     * and reply, quote and the browser actions are sent as effects through model.dispatch.
     */
    override fun executeAction(
        action: TapMenuShortcutButtonAction,
        status: Status,
        model: MstTimelineViewModel,
        context: Context,
        tapMenuContext: UriHandler,
    ) {
        when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                // The reply effect carries both the status and status.account, taken from the
                // status passed in rather than from its boosted status.
                model.dispatch(MstTimelineViewModel.Effect.Reply(status, status.account))
            }

            TapMenuShortcutButtonAction.RETWEET -> {
                // Boosting is not done on tap; the model shows a confirm dialog, which handles
                // both boosting and unboosting since the label can read "unrepost".
                model.showBoostConfirmDialog(status)
            }

            TapMenuShortcutButtonAction.QUOTE -> {
                model.dispatch(MstTimelineViewModel.Effect.QuoteToot(status))
            }

            TapMenuShortcutButtonAction.FAVORITE -> {
                // Favourite has no confirm step here; the listener receives the status as passed
                // in, whether or not it is a boost.
                model.listener.onClickFavoriteButton(status)
            }

            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                // Creates a new share use case on every tap and hands it the Android context
                // captured during composition.
                ShareMstStatusUseCase2().share(status, context)
            }

            TapMenuShortcutButtonAction.CONVERSATION -> {
                model.listener.onClickConversation(status)
            }

            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                model.dispatch(MstTimelineViewModel.Effect.OpenExternalBrowser(status.url))
            }

            TapMenuShortcutButtonAction.COPY -> {
                model.showCopySelectionDialog(status)
            }

            TapMenuShortcutButtonAction.TRANSLATE -> {
                val boostedStatus = status.getBoostedStatusOrStatus()

                // Translates the boosted post's readable text when there is one; an empty string
                // only writes an error log, so the tap still runs onExecuted but nothing opens.
                var text: String = boostedStatus.getHumanReadableContent()
                if (text.isNotEmpty()) {
                    PlatformUtil.translateText(text, context, tapMenuContext)
                } else {
                    logger.ee("No text to translate")
                }
            }

            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                model.searchAroundPosts(status)
            }

            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> {
                // Sends the same OpenExternalBrowser effect with status.url as OPEN_BROWSER does;
                // only the icon and label differ between the two.
                model.dispatch(MstTimelineViewModel.Effect.OpenExternalBrowser(status.url))
            }

            TapMenuShortcutButtonAction.BOOKMARK -> {
                model.showBookmarkConfirmDialog(status)
            }

            TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                // Passes the model's emoji-reaction capability flag and the model itself, so the
                // presenter can choose between reacting straight away and showing the reaction
                // menu.
                model.emojiReactionMenuPresenter.startEmojiReactionOrShowMenu(
                    status,
                    model.compatChecker.canEmojiReaction,
                    model
                )
            }

            TapMenuShortcutButtonAction.NONE,
            TapMenuShortcutButtonAction.INVALID,
            TapMenuShortcutButtonAction.BLANK,
            TapMenuShortcutButtonAction.TWICCA_PLUGIN,
            -> {
                // do nothing
            }
        }
    }

    /**
     * Returns the icon and label for an action, or null for the four actions that have no button.
     * Status and model may be null; in that case the repost, favourite and bookmark labels fall
     * back to their "not yet done" text.
     */
    @Composable
    override fun getButtonIconAndText(
        action: TapMenuShortcutButtonAction,
        status: Status?,
        model: MstTimelineViewModel?,
    ): Pair<DrawableResourceWithColor, String>? {
        return when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.BsReply.withColor(FuncColor.action),
                    stringResource(ServiceRegistry2.reply)
                )
            }

            TapMenuShortcutButtonAction.RETWEET -> {
                // Both status and model must be non-null to check the boost; for example, a null
                // model gives repostedByMe = false and the label "repost".
                val repostedByMe = status != null && model != null &&
                        TorvanixUtil2.isBoostedByMe(status, model.accountIdWIN)
                ComposeUtils.createDrawablePair(
                    TPIcons2.BsReposted.withColor(FuncColor.action),
                    if (repostedByMe) stringResource(ServiceRegistry2.unrepost) else stringResource(ServiceRegistry.repost),
                )
            }

            TapMenuShortcutButtonAction.QUOTE -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Quote.withColor(FuncColor.action),
                    stringResource(ServiceRegistry2.quoteToot),
                )
            }

            TapMenuShortcutButtonAction.FAVORITE -> {
                val favorited = status?.isFavourited ?: false
                // When favourited, the button switches to the empty star in FuncColor.deleteAction
                // with the "unfavorite" label; otherwise it shows the filled star in
                // FuncColor.action with "favorite".
                val (icon, title) = if (favorited) {
                    TPIcons2.StarEmpty.withColor(FuncColor.deleteAction) to stringResource(ServiceRegistry2.unfavorite)
                } else {
                    TPIcons2.Star.withColor(FuncColor.action) to stringResource(ServiceRegistry.favorite)
                }
                ComposeUtils.createDrawablePair(icon, title)
            }

            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Share.withColor(FuncColor.share),
                    stringResource(ServiceRegistry3.share),
                )
            }

            TapMenuShortcutButtonAction.CONVERSATION -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Conversation.withColor(FuncColor.view),
                    stringResource(ServiceRegistry3.conversation),
                )
            }

            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Browser.withColor(FuncColor.share),
                    stringResource(ProviderRegistry3.openInBrowser),
                )
            }

            TapMenuShortcutButtonAction.COPY -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Copy.withColor(FuncColor.config),
                    stringResource(ComponentProviders.copyToClipboard),
                )
            }

            TapMenuShortcutButtonAction.TRANSLATE -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Translate.withColor(FuncColor.config),
                    stringResource(ProviderRegistry4.translate),
                )
            }

            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.SearchAroundPosts.withColor(FuncColor.view),
                    stringResource(ServiceRegistry2.searchAroundPosts),
                )
            }

            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> {
                // A transparent tint is passed, as for the emoji-reaction button below, while
                // every other button gets a FuncColor tint.
                ComposeUtils.createDrawablePair(
                    TPIcons2.MastodonLogo.withColor(TPColor.COLOR_TRANSPARENT),
                    stringResource(ServiceRegistry2.openInMastodon),
                )
            }

            TapMenuShortcutButtonAction.BOOKMARK -> {
                // Reads the flag from the boosted status if there is one; a null status counts as
                // not bookmarked, giving the empty bookmark icon and the "bookmark" label.
                val bookmarked = status?.getBoostedStatusOrStatus()?.isBookmarked ?: false
                val icon = if (bookmarked) {
                    TPIcons2.Bookmark.withColor(FuncColor.action)
                } else {
                    TPIcons2.BookmarkEmpty.withColor(FuncColor.action)
                }
                val title = if (bookmarked) {
                    stringResource(ServiceRegistry2.unbookmark)
                } else {
                    stringResource(ServiceRegistry.bookmark)
                }
                ComposeUtils.createDrawablePair(
                    icon,
                    title,
                )
            }

            TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.EmojiTw.withColor(TPColor.COLOR_TRANSPARENT),
                    stringResource(ServiceRegistry2.emojiReaction),
                )
            }

            TapMenuShortcutButtonAction.NONE,
            TapMenuShortcutButtonAction.INVALID,
            TapMenuShortcutButtonAction.BLANK,
            TapMenuShortcutButtonAction.TWICCA_PLUGIN,
            -> {
                // Null tells RenderFunctionButton to draw nothing for these actions.
                null
            }
        }
    }
}
