/*
 * Builds the Bluesky version of the tap-menu shortcut buttons: for each shortcut action it picks
 * an icon and a localized label, draws a button, and on click runs the action against the post.
 * getButtonIconAndText is the one source of the icon and label pair. RenderFunctionButton calls it
 * first and draws nothing when it returns null. Each button's click lambda calls executeAction,
 * which maps the shortcut action to a TapExAction and passes it to a BlueskyActionTapExDispatcher2
 * built for that call, and then runs the caller's onClick. The toggle actions (repost, like,
 * bookmark) read the viewer's own state from the post while composing. The button configuration
 * comes from TPConfig2's Bluesky entry through repository.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.LocalUriHandler

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.fennoria.core.TapMenuButtonConfigRepository
import com.fennoria.core.config.TPConfig2
import com.fennoria.core_bsky.bookmarkedByMe
import com.fennoria.core_bsky.likedByMe
import com.fennoria.core_bsky.repostedByMe
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.TapExAction
import com.fennoria.domain.TapMenuShortcutButtonAction
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.pf_bsky.timeline.BlueskyActionTapExDispatcher2
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import jp.quasatro.util.MyLogger

import org.jetbrains.compose.resources.stringResource

import resources.Res
import resources.add_bookmark
import resources.conversation
import resources.copy
import resources.like
import resources.open_in_browser
import resources.open_official_app
import resources.quote
import resources.remove_bookmark
import resources.reply
import resources.repost
import resources.search_around_posts
import resources.share
import resources.translate
import resources.undo_repost
import resources.unlike

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

import androidx.compose.ui.Modifier

/**
 * Binds the shared shortcut-button presenter to Bluesky feed posts and BsTimelineViewModel; the
 * logger is not a property, so it is only handed to the base class.
 */
class BsStatusTapMenuBottomShortcutButtonPresenter2(logger: MyLogger)
    : BaseStatusTapMenuBottomShortcutButtonPresenter2<FeedDefsFeedViewPost, BsTimelineViewModel>(logger) {
    @Composable
    override fun getButtonIconAndText(
        action: TapMenuShortcutButtonAction,
        status: FeedDefsFeedViewPost?,
        timelineViewModel: BsTimelineViewModel?,
    ): Pair<DrawableResourceWithColor, String>? {
        return when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                TPIcons2.BsReply.withColor(FuncColor.action) to
                        stringResource(Res.string.reply)
            }
            TapMenuShortcutButtonAction.RETWEET -> {
                // Only the label changes with the repost state; the icon is the same BsReposted
                // drawable either way in this method.
                val reposted = status?.post?.repostedByMe ?: false
                val icon = TPIcons2.BsReposted.withColor(FuncColor.action)
                val title = if (reposted) {
                    stringResource(Res.string.undo_repost)
                } else {
                    stringResource(Res.string.repost)
                }
                icon to title
            }
            TapMenuShortcutButtonAction.QUOTE -> {
                TPIcons2.Quote.withColor(FuncColor.action) to
                        stringResource(Res.string.quote)
            }
            TapMenuShortcutButtonAction.FAVORITE -> {
                // Both the icon and the label depend on liked. The icon is taken as its .icon
                // value instead of going through withColor(FuncColor.action) as most entries here
                // do.
                val liked = status?.post?.likedByMe ?: false
                val icon = (if (liked) TPIcons2.TaiNotLiked else TPIcons2.TaiLiked).icon
                val title = if (liked) {
                    stringResource(Res.string.unlike)
                } else {
                    stringResource(Res.string.like)
                }
                icon to title
            }
            // Tints are grouped by role: FuncColor.action for post actions, share for sharing and
            // the browser, view for conversation and search-around, and config for copy and
            // translate.
            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                TPIcons2.Share.withColor(FuncColor.share) to
                stringResource(Res.string.share)
            }
            TapMenuShortcutButtonAction.CONVERSATION -> {
                TPIcons2.Conversation.withColor(FuncColor.view) to
                        stringResource(Res.string.conversation)
            }
            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                TPIcons2.Browser.withColor(FuncColor.share) to
                        stringResource(Res.string.open_in_browser)
            }
            TapMenuShortcutButtonAction.COPY -> {
                TPIcons2.Copy.withColor(FuncColor.config) to
                        stringResource(Res.string.copy)
            }
            TapMenuShortcutButtonAction.TRANSLATE -> {
                TPIcons2.Translate.withColor(FuncColor.config) to
                        stringResource(Res.string.translate)
            }
            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                TPIcons2.SearchAroundPosts.withColor(FuncColor.view) to
                        stringResource(Res.string.search_around_posts)
            }
            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> {
                // Like the FAVORITE icons, the logo is used through .icon instead of withColor.
                TPIcons2.BlueskyLogo.icon to
                        stringResource(Res.string.open_official_app)
            }
            TapMenuShortcutButtonAction.BOOKMARK -> {
                // Bookmark state switches between the Bookmark and BookmarkEmpty icons and between
                // the remove and add labels. With no status, it gives BookmarkEmpty and the add
                // label.
                val bookmarked = status?.post?.bookmarkedByMe ?: false
                val icon = (if (bookmarked) TPIcons2.Bookmark else TPIcons2.BookmarkEmpty).withColor(FuncColor.action)
                val title = if (bookmarked) {
                    stringResource(Res.string.remove_bookmark)
                } else {
                    stringResource(Res.string.add_bookmark)
                }
                icon to title
            }
            else -> null
        }
    }

    /**
     * Draws the button for one action. Every branch wires the same click behaviour: executeAction
     * first, then the caller's onClick. Every branch passes onLongClick through unchanged. The
     * branches differ only in enabled, colored and overrideColor.
     */
    @Suppress("CyclomaticComplexMethod")
    @Composable
    override fun RenderFunctionButton(
        action: TapMenuShortcutButtonAction,
        status: FeedDefsFeedViewPost,
        timelineViewModel: BsTimelineViewModel,
        theme: Theme,
        modifier: Modifier,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
    ) {
        // CompositionLocals can only be read during composition, so the Context and UriHandler are
        // captured here. The click lambdas close over them, because those lambdas run later,
        // outside composition.
        val context = LocalContext.current
        val tapMenuContext = LocalUriHandler.current
        // Actions that getButtonIconAndText maps to null stop here, before any ShortcutButton
        // call.
        val iconAndTextPair = getButtonIconAndText(action, status, timelineViewModel) ?: return
        val (icon, text) = iconAndTextPair
        when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                // executeAction runs before onClick, so the dispatcher receives the action before
                // whatever the caller's onClick does.
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            // Here status is non-null, so repostedByMe is read directly. colored follows the
            // repost state, and overrideColor supplies the BsReposted icon's own color for it.
            TapMenuShortcutButtonAction.RETWEET -> {
                val reposted = status.post.repostedByMe
                val color = TPIcons2.BsReposted.icon.color
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = reposted,
                    overrideColor = color,
                    modifier = modifier,
                )
            }

            // A missing viewer makes the comparison null == true, which is false, so quoting stays
            // enabled when the post carries no viewer data.
            TapMenuShortcutButtonAction.QUOTE -> {
                // Quoting is disabled when the post forbids embedding
                val embeddingDisabled = status.post.viewer?.embeddingDisabled == true
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = !embeddingDisabled,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            // Same pattern as RETWEET: colored tracks likedByMe, and overrideColor is always
            // TaiLiked's color, whichever of the two icons getButtonIconAndText picked.
            TapMenuShortcutButtonAction.FAVORITE -> {
                val liked = status.post.likedByMe
                val color = TPIcons2.TaiLiked.icon.color
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = liked,
                    overrideColor = color,
                    modifier = modifier,
                )
            }

            // This branch and the plain ones after it (conversation, browser, copy, translate,
            // search-around, official app) are always enabled, with colored false and no override
            // color.
            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.CONVERSATION -> {
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.COPY -> {
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.TRANSLATE -> {
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> {
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = false,
                    overrideColor = null,
                    modifier = modifier,
                )
            }

            // colored tracks bookmarkedByMe, with the Bookmark icon's color as the override in
            // both states.
            TapMenuShortcutButtonAction.BOOKMARK -> {
                val bookmarked = status.post.bookmarkedByMe
                val color = TPIcons2.Bookmark.icon.color
                ShortcutButton(
                    drawable = icon,
                    text = text,
                    clickCallback = {
                        executeAction(action, status, timelineViewModel, context, tapMenuContext)
                        onClick()
                    },
                    longTapMenuCallback = onLongClick,
                    theme = theme,
                    enabled = true,
                    colored = bookmarked,
                    overrideColor = color,
                    modifier = modifier,
                )
            }

            // Reached only if getButtonIconAndText returned a pair for these actions, which it
            // does not. The empty body draws nothing and gives these values a branch.
            TapMenuShortcutButtonAction.EMOJI_REACTION,
            TapMenuShortcutButtonAction.TWICCA_PLUGIN,
            TapMenuShortcutButtonAction.NONE,
            TapMenuShortcutButtonAction.INVALID,
            TapMenuShortcutButtonAction.BLANK -> {
                // 非サポート (何も表示しない)
            }
        }
    }

    /**
     * Maps a shortcut action to its TapExAction and runs it through a
     * BlueskyActionTapExDispatcher2 built from the view model, the whole post and the post's
     * author. context and tapMenuContext are passed to doAction unchanged.
     */
    override fun executeAction(
        action: TapMenuShortcutButtonAction,
        status: FeedDefsFeedViewPost,
        timelineViewModel: BsTimelineViewModel,
        context: Context,
        tapMenuContext: UriHandler
    ) {
        // The dispatcher is built before the when and on every call, so no dispatcher instance is
        // shared between clicks, and even the no-op actions below create one.
        val tapExActionDispatcher = BlueskyActionTapExDispatcher2(timelineViewModel, status, status.post.author)
        when (action) {
            TapMenuShortcutButtonAction.REPLY -> {
                tapExActionDispatcher.doAction(TapExAction.REPLY, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.RETWEET -> {
                tapExActionDispatcher.doAction(TapExAction.RETWEET, context, tapMenuContext)
            }

            // QUOTE is sent as UNOFFICIAL_RT; no separate quote action is used.
            TapMenuShortcutButtonAction.QUOTE -> {
                tapExActionDispatcher.doAction(TapExAction.UNOFFICIAL_RT, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.FAVORITE -> {
                tapExActionDispatcher.doAction(TapExAction.CREATE_FAVORITE, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.SHARE_TWEET -> {
                tapExActionDispatcher.doAction(TapExAction.SHARE_TWEET, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.CONVERSATION -> {
                tapExActionDispatcher.doAction(TapExAction.SHOW_CONVERSATION, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.OPEN_BROWSER -> {
                tapExActionDispatcher.doAction(TapExAction.OPEN_BROWSER, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.COPY -> {
                tapExActionDispatcher.doAction(TapExAction.COPY, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.TRANSLATE -> {
                tapExActionDispatcher.doAction(TapExAction.TRANSLATE, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.SEARCH_AROUND_TWEETS -> {
                tapExActionDispatcher.doAction(TapExAction.SEARCH_AROUND_TWEETS, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.OPEN_OFFICIAL_APP -> {
                tapExActionDispatcher.doAction(TapExAction.OPEN_OFFICIAL_APP, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.BOOKMARK -> {
                tapExActionDispatcher.doAction(TapExAction.ADD_BOOKMARK, context, tapMenuContext)
            }

            TapMenuShortcutButtonAction.EMOJI_REACTION -> {
                // 非サポート (何もしない)
            }

            TapMenuShortcutButtonAction.TWICCA_PLUGIN -> {
                // 非サポート (何もしない)
            }

            // Placeholder actions with an empty body, listed so that each of them has a branch in
            // this when.
            TapMenuShortcutButtonAction.NONE,
            TapMenuShortcutButtonAction.INVALID,
            TapMenuShortcutButtonAction.BLANK -> {
            }
        }
    }

    /**
     * The getter reads TPConfig2.tapMenuButtonConfigForBluesky on every access instead of storing
     * it, so callers get whatever object that property holds at the time.
     */
    override val repository: TapMenuButtonConfigRepository
        get() = TPConfig2.tapMenuButtonConfigForBluesky
}
