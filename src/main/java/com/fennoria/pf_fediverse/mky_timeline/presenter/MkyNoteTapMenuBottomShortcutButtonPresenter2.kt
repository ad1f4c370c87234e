/*
 * Turns each tap-menu shortcut action into a button for one Misskey note: an icon with a localized
 * label, an enabled state, a highlight, and a click behavior. RenderFunctionButton first asks
 * getButtonIconAndText for the icon and label, and draws nothing when it gets null. Otherwise it
 * builds a remembered click lambda that runs executeAction and then the menu callback.
 * executeAction sends each action to MkyTimelineViewModel, either as a direct call, a dialog
 * request or a dispatched Effect. Two states are re-read from the note and view model on every
 * call and kept in no field: whether the note is renoted by the current account, and whether the
 * pane is a clip pane.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.fennoria.core.PlatformUtil
import com.fennoria.core.TapMenuButtonConfigRepository
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.core_fediverse.visibilityType
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.isRenoteByMe
import com.fennoria.pf_bsky.timeline.compose.ComposeUtils
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import jp.quasatro.util.MyLogger
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.add_to_clip
import resources.conversation
import resources.copy
import resources.emoji_reaction
import resources.favorite
import resources.open_browser
import resources.quote
import resources.remove_from_clip
import resources.renote
import resources.reply
import resources.search_around_notes
import resources.share
import resources.translate
import resources.undo_renote
import androidx.compose.ui.Modifier

/**
 * Binds the generic base presenter to misskey4j Note and MkyTimelineViewModel; the logger given
 * here is passed to the base and is used below when a translate request has no text.
 */
class MkyNoteTapMenuBottomShortcutButtonPresenter2(logger: MyLogger) :
    BaseStatusTapMenuBottomShortcutButtonPresenter2<Note, MkyTimelineViewModel>(logger)
{
    /**
     * Composable because stringResource must run in composition. Status and model may be null
     * here, unlike in executeAction, so every branch must still produce a pair without them.
     * OPEN_OFFICIAL_APP, TWICCA_PLUGIN, NONE, INVALID and BLANK fall into the final else and yield
     * null, which RenderFunctionButton treats as "draw no button".
     */
    @Composable
    override fun getButtonIconAndText(
        action: TapMenuShortcutButtonAction,
        status: Note?,
        model: MkyTimelineViewModel?,
    ): Pair<DrawableResourceWithColor, String>? {
        return when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.BsReply.withColor(FuncColor.action),
                    stringResource(Res.string.reply),
                )
            }

            TapMenuShortcutButtonAction.RETWEET -> {
                // Both null checks are needed before asking isRenoteByMe, so a missing note or
                // model counts as "not renoted". Example: with model == null the label is renote,
                // never undo_renote, while the icon stays the same in both cases.
                val reposted = status != null && model != null && status.isRenoteByMe(model.accountIdWIN)
                ComposeUtils.createDrawablePair(
                    TPIcons2.BsReposted.withColor(FuncColor.action),
                    if (reposted) stringResource(Res.string.undo_renote) else stringResource(Res.string.renote),
                )
            }

            TapMenuShortcutButtonAction.QUOTE -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Quote.withColor(FuncColor.action),
                    stringResource(Res.string.quote),
                )
            }

            TapMenuShortcutButtonAction.FAVORITE -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Star.withColor(FuncColor.action),
                    stringResource(Res.string.favorite),
                )
            }

            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Share.withColor(FuncColor.share),
                    stringResource(Res.string.share),
                )
            }

            TapMenuShortcutButtonAction.CONVERSATION -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Conversation.withColor(FuncColor.view),
                    stringResource(Res.string.conversation),
                )
            }

            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Browser.withColor(FuncColor.share),
                    stringResource(Res.string.open_browser),
                )
            }

            TapMenuShortcutButtonAction.COPY -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Copy.withColor(FuncColor.config),
                    stringResource(Res.string.copy),
                )
            }

            TapMenuShortcutButtonAction.TRANSLATE -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.Translate.withColor(FuncColor.config),
                    stringResource(Res.string.translate),
                )
            }

            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.SearchAroundPosts.withColor(FuncColor.view),
                    stringResource(Res.string.search_around_notes),
                )
            }

            TapMenuShortcutButtonAction.BOOKMARK -> {
                // Only the pane type is checked, not whether this note actually belongs to a clip:
                // in a MKY_CLIP pane every note shows the filled icon and "remove" label. A null
                // model or paneInfo makes the comparison false, giving the empty icon and "add"
                // label.
                val isClip = model?.paneInfo?.type == PaneType.MKY_CLIP
                ComposeUtils.createDrawablePair(
                    if (isClip) {
                        TPIcons2.Bookmark.withColor(FuncColor.action)
                    } else {
                        TPIcons2.BookmarkEmpty.withColor(FuncColor.action)
                    },
                    if (isClip) {
                        stringResource(Res.string.remove_from_clip)
                    } else {
                        stringResource(Res.string.add_to_clip)
                    },
                )
            }

            // The emoji icon is tinted with a transparent color rather than a FuncColor like the
            // other icons.
            TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                ComposeUtils.createDrawablePair(
                    TPIcons2.EmojiTw.withColor(TPColor.COLOR_TRANSPARENT),
                    stringResource(Res.string.emoji_reaction),
                )
            }

            else -> null
        }
    }

    /**
     * Runs outside composition, from the lambda built in RenderFunctionButton, with non-null note
     * and model. Context and handler are the ones RenderFunctionButton read from composition
     * locals, so this method needs no composable access of its own.
     */
    override fun executeAction(
        action: TapMenuShortcutButtonAction,
        status: Note,
        model: MkyTimelineViewModel,
        context: Context,
        handler: UriHandler,
    ) {
        when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                model.replyTo(status)
            }
            TapMenuShortcutButtonAction.RETWEET -> {
                // Uses the same isRenoteByMe test as the label, so a button showing undo_renote
                // leads to the confirm dialog, and one showing renote leads to the action-select
                // dialog.
                if (status.isRenoteByMe(model.accountIdWIN)) {
                    // 自分で RN 済 - 確認ダイアログ表示
                    model.showRenoteConfirmDialog(status)
                } else {
                    // まだ RN してない - アクション選択ダイアログ表示
                    model.renoteActionSelectPresenter.showRenoteActionSelectDialog(status, model)
                }
            }

            TapMenuShortcutButtonAction.QUOTE -> {
                val note = status
                // The note's visibility and its channel id and name are copied into the publish
                // Effect so the quote keeps the same audience and channel; a note without a
                // channel passes null for both channel fields.
                model.dispatch(MkyTimelineViewModel.Effect.ShowPublishActivity(quoteStatus = note, visibility = note.visibility, channelId = note.channel?.id, channelName = note.channel?.name))
            }

            TapMenuShortcutButtonAction.FAVORITE -> {
                model.showFavoriteConfirmDialog(status, false)
            }

            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                model.shareNote(status, context)
            }

            TapMenuShortcutButtonAction.CONVERSATION -> {
                model.showConversation(status)
            }

            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                // The link is resolved against the signed-in account's instance name, so the same
                // note can give a different URL for accounts on different instances.
                val url = status.actualUri(model.accountIdWIN.instanceName)
                model.dispatch(MkyTimelineViewModel.Effect.OpenExternalBrowser(url))
            }

            // Does nothing, and is never reached from a button because getButtonIconAndText gives
            // null for this action.
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> {
                // nothing to do
            }

            TapMenuShortcutButtonAction.COPY -> {
                model.showCopySelectionDialog(status)
            }

            TapMenuShortcutButtonAction.TRANSLATE -> {
                val text = status.getHumanReadableContent()
                // An empty readable body is logged as an error and nothing is sent to
                // PlatformUtil.translateText; any non-empty text is passed on unchanged with the
                // current context and URI handler.
                if (text.isNotEmpty()) {
                    PlatformUtil.translateText(text, context, handler)
                } else {
                    logger.ee("No text to translate")
                }
            }

            // Does nothing here; getButtonIconAndText also gives no button for this action.
            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> {
                // nothing to do
            }

            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                model.searchAroundNotes(status)
            }

            TapMenuShortcutButtonAction.BOOKMARK -> {
                // This pane-type test must agree with the one in getButtonIconAndText, or the
                // label would promise the opposite of what happens.
                if (model.paneInfo.type == PaneType.MKY_CLIP) {
                    // クリップ解除
                    val clipId = model.pagerFragmentViewModel.paneInfo.param.clipId!!
                    model.removeNoteFromClip(status, clipId)
                } else {
                    // クリップ追加
                    model.showAddToClipDialog(status)
                }
            }

            TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                // Whether the reaction happens at once or a menu opens is decided inside the
                // presenter; this code only hands over the note and model.
                model.emojiReactionMenuPresenter.startEmojiReactionOrShowMenu(status, model)
            }

            // NONE, INVALID and BLANK do nothing here and also get no button, since
            // getButtonIconAndText returns null for them.
            TapMenuShortcutButtonAction.NONE -> {
                // nothing to do
            }

            TapMenuShortcutButtonAction.INVALID -> {
                // nothing to do
            }

            TapMenuShortcutButtonAction.BLANK -> {
                // nothing to do
            }
        }
    }

    /**
     * Read through TPConfig2 on each access rather than cached, so the Misskey button layout comes
     * from whatever that config object holds at the moment.
     */
    override val repository: TapMenuButtonConfigRepository
        get() = TPConfig2.tapMenuButtonConfigForMisskey

    /**
     * Reads the Android context and URI handler from composition locals once per composition and
     * closes over them in each click lambda, because executeAction cannot read composition locals
     * itself. Each branch sets enabled, colored and overrideColor for its action; most use enabled
     * = true, colored = false and no override.
     */
    @Composable
    override fun RenderFunctionButton(
        action: TapMenuShortcutButtonAction,
        status: Note,
        model: MkyTimelineViewModel,
        theme: Theme,
        modifier: Modifier,
        tapMenuCallback: () -> Unit,
        longTapMenuCallback: () -> Unit,
    ) {
        val context = LocalContext.current
        val handler = LocalUriHandler.current
        // Returns before the when for every action that has no icon and label, so the
        // OPEN_OFFICIAL_APP, TWICCA_PLUGIN, NONE, INVALID and BLANK branches below are never
        // entered at run time.
        val p = getButtonIconAndText(action, status, model) ?: return
        val (drawable, text) = p

        when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                // The click lambda is remembered and keyed on the presenter, action, note, model,
                // context, handler and tapMenuCallback, so the same instance is reused across
                // recompositions until one of these changes. The action runs before
                // tapMenuCallback, so the model receives the note before the menu callback fires.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.RETWEET -> {
                // Computed again from the non-null note and model rather than reused from
                // getButtonIconAndText, which only exposes the icon and label.
                val reposted = status.isRenoteByMe(model.accountIdWIN)
                // A renotable visibility always enables the button; otherwise it stays enabled
                // only when the note is already renoted, so an existing renote can still be
                // undone. Example: a non-renotable note not yet renoted gives enabled = false, and
                // once renoted gives enabled = true.
                val enabled = if (status.visibilityType.renotable) {
                    true
                } else {
                    reposted
                }
                // The highlight color is taken from the reposted icon itself, so a highlighted
                // button uses the same color as that icon.
                val color = TPIcons2.BsReposted.icon.color
                // Same keyed lambda as in REPLY: run the action, then call tapMenuCallback.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                // colored follows reposted, so the button is highlighted only while the current
                // account's renote exists.
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = enabled,
                    colored = reposted,
                    overrideColor = color,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.QUOTE -> {
                // Same keyed lambda as in REPLY: run the action, then call tapMenuCallback.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.FAVORITE -> {
                // Same keyed lambda as in REPLY: run the action, then call tapMenuCallback.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                // Unlike most buttons, FAVORITE passes FuncColor.action as an override even though
                // colored is false, so the override is supplied without the highlight being
                // switched on.
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = FuncColor.action,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                // Same keyed lambda as in REPLY; the context captured here is the one shareNote
                // receives.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.CONVERSATION -> {
                // Same keyed lambda as in REPLY: run the action, then call tapMenuCallback.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            // Never entered, because the early return above already left for this action.
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> {
                // nothing to do
            }

            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                // Same keyed lambda as in REPLY; the dispatched browser Effect is built from the
                // note inside executeAction.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.COPY -> {
                // Same keyed lambda as in REPLY: run the action, then call tapMenuCallback.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.TRANSLATE -> {
                // Same keyed lambda as in REPLY; the handler captured here is the one
                // translateText receives.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            // Never entered, because the early return above already left for this action.
            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> {
                // nothing to do
            }

            // Never entered, because the early return above already left for this action.
            TapMenuShortcutButtonAction.NONE -> {
                // nothing to do
            }

            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                // Same keyed lambda as in REPLY: run the action, then call tapMenuCallback.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.BOOKMARK -> {
                // Same keyed lambda as in REPLY: run the action, then call tapMenuCallback.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                // Repeats the pane-type test so the highlight matches the filled icon and "remove
                // from clip" label; outside a clip pane the button is drawn unhighlighted with the
                // empty icon.
                val isClip = model.paneInfo.type == PaneType.MKY_CLIP
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = isClip,
                    overrideColor = TPIcons2.Bookmark.icon.color,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                // Same keyed lambda as in REPLY: run the action, then call tapMenuCallback.
                val onClick = remember(this, action, status, model, context, handler, tapMenuCallback) {
                    {
                        executeAction(action, status, model, context, handler)
                        tapMenuCallback()
                    }
                }
                ShortcutButton(
                    drawable = drawable,
                    text = text,
                    clickCallback = onClick,
                    longTapMenuCallback = longTapMenuCallback,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            // Never entered, because the early return above already left for this action.
            TapMenuShortcutButtonAction.INVALID -> {
                // nothing to do
            }

            // Never entered, because the early return above already left for this action.
            TapMenuShortcutButtonAction.BLANK -> {
                // nothing to do
            }
        }
    }
}
