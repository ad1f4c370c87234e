/*
 * Shows the tap menu for a Bluesky timeline post. BsStatusTapMenuPresenter keeps the tapped post
 * and its view model in a nullable state flow: showStatusTapMenu sets it,
 * HandleStatusTapMenuDialog draws the dialog while it is set, and dismissDialog clears it.
 * createMenuItems rebuilds the row list on each composition from the post's fields, the view
 * model's account, the pane type and config values. The helper functions append media links,
 * hashtags and related users to that same list in place. Each row's action passes the work to the
 * view model, its presenters or its dispatched effects, and most rows then call the dismiss
 * callback.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.fennoria.core.C
import com.fennoria.core.PlatformUtil
import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.cmpMode
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addColorLabelItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_bsky.bookmarkedByMe
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.likedByMe
import com.fennoria.core_bsky.loadBridgyOriginalUrl
import com.fennoria.core_bsky.repostedByMe
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.url
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.toColor
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_bsky.isPinned
import com.fennoria.domain_bsky.isRepost
import com.fennoria.pf_bsky.timeline.compose.BsStatusTapMenuFooter
import com.fennoria.pf_bsky.timeline.compose.BsUserTitleRow
import com.fennoria.pf_bsky.timeline.usecase.ShareBsStatusUseCase2
import com.fennoria.pf_bsky.timeline.util.ThreadGateUtil2
import com.fennoria.pf_core.compose.SharePatternSelectorDialog
import com.fennoria.pf_core.presenter.showImportDesignConfirmDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.headingTextWithDots
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.bookmarkButtomLabel
import resources.bookmarkedButtomLabel
import resources.bsQuote
import resources.likeButtomLabel
import resources.likedButtomLabel
import resources.reply
import resources.repostButtomLabel
import resources.repostedButtomLabel
import resources.share
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordWithMediaView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsReasonRepost
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacetTag

/**
 * Callers must compose HandleStatusTapMenuDialog somewhere for showStatusTapMenu to have a visible
 * effect.
 */
class BsStatusTapMenuPresenter(
    private val logger: MyLogger = MyLogger("BsStatusTapMenuPresenter"),
) {
    private val _dialogState = MutableStateFlow<StatusTapMenuDialogState?>(null)

    @Composable
    fun HandleStatusTapMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        when (val status = dialogState) {
            null -> {
                // nop
            }
            else -> {
                BsStatusTapMenuDialogContent(
                    status.status,
                    status.viewModel,
                    { dismissDialog() },
                )
            }
        }
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    fun showStatusTapMenu(
        post: FeedDefsFeedViewPost,
        viewModel: BsTimelineViewModel,
    ) {
        logger.dd { "showStatusTapMenu: status=${post.post.cid}" }
        // A second tap replaces the stored post, so the open menu switches to the new one.
        _dialogState.value = StatusTapMenuDialogState(post, viewModel)
    }
}

/**
 * Draws the tap menu. When the author is known, the author's row is the title and opens the
 * profile; BsStatusTapMenuFooter supplies the footer.
 */
@Composable
internal fun BsStatusTapMenuDialogContent(
    post: FeedDefsFeedViewPost,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit
) {
    val author = post.post.author
    val currentTheme = Theme.currentTheme
    val menuItems = createMenuItems(post, model, onDismiss)
    FennoRiaMenuDialog(
        title = {
            if (author != null) {
                val titleModifier = Modifier.fillMaxWidth().padding(all = 8.dp)
                BsUserTitleRow(
                    titleModifier.clickable {
                        model.listener.onClickUserIcon(author)
                        onDismiss()
                    },
                    author,
                    currentTheme,
                )
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = currentTheme,
        footer = {
            BsStatusTapMenuFooter(post, model, onDismiss)
        },
    )
}

/**
 * Adds one row per render media entity of the post, and adds nothing when
 * collectRenderMediaEntities returns null.
 */
@Composable
private fun addURLMediaItems(
    result: MutableList<MenuItem>,
    post: FeedDefsFeedViewPost,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit
) {
    val entities = BsRenderMediaUtil.collectRenderMediaEntities(post) ?: return
    val uriHandler = LocalUriHandler.current
    entities.forEachIndexed { index, mediaEntity ->
        MyLog.dd { "url menu[${mediaEntity.url}]" }
        // Falls back to the URL when the alt text is null or empty, then shortens it with
        // headingTextWithDots at 30.
        val title = mediaEntity.extAltText?.takeIf { it.isNotEmpty() } ?: mediaEntity.url
        val titleShort = title.headingTextWithDots(30)
        when (mediaEntity.type) {
            RenderMediaEntity.Type.Photo,
            RenderMediaEntity.Type.Video,
            RenderMediaEntity.Type.AnimatedGif,
            -> {
                // Photo, video and GIF rows use the media URL as their icon. Their sub menu gets
                // the first index whose URL matches, so with entities [A, B, A] the third row's
                // sub menu gets 0 while its tap uses index 2.
                addMenuItem(result,
                    icon = IconResOrUrl.IconUrl(mediaEntity.url),
                    menuItemText = titleShort,
                    onClick = {
                        val tappedUrl = entities[index].url
                        if (cmpMode) {
                            // In cmpMode a photo opens the shared image viewer at this index,
                            // while videos and GIFs go through a ShowVideoPlayer effect for the
                            // whole post.
                            if (mediaEntity.type == RenderMediaEntity.Type.Photo) {
                                model.viewModelScope.launch {
                                    showImageViewerEvent(model, post, index)
                                }
                            } else {
                                model.dispatch(BsTimelineViewModel.Effect.ShowVideoPlayer(post))
                            }
                        } else {
                            // Outside cmpMode, the platform opener gets the tapped URL together
                            // with the full entity list.
                            openMediaForBluesky(model, tappedUrl, entities, post, index)
                        }
                        onDismiss()
                    },
                    drawable = TPIcons2.ChevronRight.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild),
                    onSubMenuClick = {
                        val mediaIndex = entities.indexOfFirst { it.url == mediaEntity.url }
                        model.mediaSubMenuPresenter.showMediaContextMenu(post, mediaIndex, model)
                    }
                )
            }

            // Other types just open their URL through the Compose URI handler and have no sub
            // menu.
            RenderMediaEntity.Type.APNG,
            RenderMediaEntity.Type.Unknown,
            RenderMediaEntity.Type.Web,
            -> {
                addMenuItem(result,
                    icon = IconResOrUrl.IconRes.from(TPIcons2.Browser, FuncColor.view),
                    menuItemText = titleShort,
                    onClick = {
                        uriHandler.openUri(mediaEntity.url)
                        onDismiss()
                    },
                )
            }
        }
    }
}

/**
 * Adds a search row for every non-empty tag feature in the post's facets. Nothing is added when
 * asFeedPost or its facets is null, and a tag repeated in two facets gives two rows.
 */
@Composable
private fun addHashtagItems(
    result: MutableList<MenuItem>,
    post: FeedDefsFeedViewPost,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit
) {
    val facets = post.post.record?.asFeedPost?.facets ?: return
    facets.forEach { facet1 ->
        facet1.features?.forEach { feature ->
            if (feature is RichtextFacetTag) {
                val hashtag = feature.tag
                if (hashtag.isNotEmpty()) {
                    val actionTitle = "#$hashtag"
                    addMenuItem(result,
                        icon = IconResOrUrl.IconRes.from(TPIcons2.Hashtag, FuncColor.view),
                        menuItemText = actionTitle,
                        onClick = {
                            MyLog.dd("Search hashtag: $actionTitle")
                            model.dispatch(
                                BsTimelineViewModel.Effect.ShowSearchActivity(
                                    query = "#$hashtag"
                                )
                            )
                            onDismiss()
                        },
                        drawable = DrawableResourceWithColor(
                            TPIcons2.ChevronRight.icon.drawableResource,
                            Theme.currentTheme.systemTextColorMild
                        ),
                        onSubMenuClick = {
                            MyLog.dd("Show hashtag submenu for: $actionTitle")
                            model.hashtagSubMenuPresenter.showHashtagSubMenu(hashtag, post.post.author, model, onDismiss)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Adds a profile row for a user unless the user is null or its did is already in addedDidSet. A
 * person who appears in several roles is listed once, under the first role checked.
 */
private fun addUserMenuItem(
    addedDidSet: MutableSet<String>,
    user: ActorDefsProfileViewBasic?,
    model: BsTimelineViewModel,
    menuItems: MutableList<MenuItem>,
    onDismiss: () -> Unit,
) {
    if (user == null) {
        return
    }

    val key = user.did
    if (addedDidSet.contains(key)) {
        MyLog.dd("User already added: $key")
        return
    }

    addMenuItem(menuItems,
        icon = IconResOrUrl.IconUrl(user.avatar ?: ""),
        menuItemText = "@${user.handleWithoutDefaultDomain}",
        onClick = {
            MyLog.dd("ユーザープロフィール表示")
            model.listener.onClickUserIcon(user)
            onDismiss()
        },
        drawable = TPIcons2.ChevronRight.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild),
        onSubMenuClick = {
            model.showUserSubMenuDialog(user)
        },
    )
    // Recorded only after the row is added, so skipped users never enter the set.
    addedDidSet.add(key)
}

/**
 * Builds the tap menu list; the blocks below run in the order their rows appear.
 */
@Composable
private fun createMenuItems(
    post: FeedDefsFeedViewPost,
    model: BsTimelineViewModel,
    onDismiss: () -> Unit
): List<MenuItem> {
    val result = mutableListOf<MenuItem>()

    // Remembered per post so the Bridgy lookup is not redone on every recomposition. A null result
    // means there is no original post row.
    val originalPostUrl = remember(post) { post.loadBridgyOriginalUrl() }
    if (originalPostUrl != null) {
        val title = stringResource(MenuActionType2.ShowOriginalPost.text)
        result.add(
            MenuItem(
                icon = MenuActionType2.ShowOriginalPost.icon(),
                annotatedText = buildAnnotatedString {
                    append(title)
                    append("\n")
                    // The URL goes on a second line, below the action title, in the theme's date
                    // color at 12 sp.
                    withStyle(SpanStyle(color = Theme.currentTheme.dateTextColor.toColor, fontSize = 12.sp)) {
                        append("($originalPostUrl)")
                    }
                },
                onClick = {
                    MyLog.dd("Open original post: $originalPostUrl")
                    model.openOriginalPost(originalPostUrl)
                    onDismiss()
                }
            )
        )
    }

    // A post is the user's own when the author's did equals the view model's account id. This flag
    // picks the number-hiding setting and gates pin, delete and report.
    val isMyPost = (post.post.author?.did == model.accountIdWIN.accountId.rawValue)
    val hideNumber = if (isMyPost) TPConfig2.hideMyNumbers.value else TPConfig2.hideOtherNumbers.value

    // Pinning is offered only for own posts that are neither reposts nor replies.
    if (isMyPost && !post.isRepost() && post.reply == null) {
        val presenter = BsPinPresenter(model)
        // Either the post's own pinned check or the viewer's pinned flag is enough to offer Unpin
        // instead of Pin.
        if (post.isPinned() || post.post.viewer?.pinned == true) {
            result.addMenuByAction(MenuActionType2.UnpinPost) {
                MyLog.dd("Unpin post action")
                presenter.unpinPost(post)
                onDismiss()
            }
        } else {
            result.addMenuByAction(MenuActionType2.PinPost) {
                MyLog.dd("Pin post action")
                presenter.pinPost(post)
                onDismiss()
            }
        }
    }

    // 返信制限の表示
    val threadgate = post.post.threadgate
    if (threadgate != null) {
        val authorName = "@" + (post.post.author?.handleWithoutDefaultDomain ?: "")
        // Starts empty and is filled by the effect below. The lock row therefore appears only on
        // the recomposition after the message is built, and not at all if the message stays empty.
        var restrictionMessage by remember { mutableStateOf(AnnotatedString("")) }
        // Keyed on the gate and the author name, so the message is rebuilt only when one of them
        // changes.
        LaunchedEffect(threadgate, authorName) {
            restrictionMessage = ThreadGateUtil2().toRestrictionMessage(threadgate, authorName)
        }
        if (restrictionMessage.isNotEmpty()) {
            // The row has an empty click handler; it only shows who may reply.
            addMenuItem(result,
                icon = IconResOrUrl.IconRes.from(TPIcons2.Lock, TPColor.COLOR_ORANGE),
                annotatedMenuItemText = restrictionMessage,
                onClick = {},
            )
        }
    }

    val replyIcon = IconResOrUrl.IconRes.from(TPIcons2.BsReply, FuncColor.action)
    addMenuItem(result,
        icon = replyIcon,
        menuItemText = stringResource(Res.string.reply),
        onClick = {
            MyLog.dd("Reply action")
            model.listener.onClickReplyButton(post)
            onDismiss()
        },
    )

    // With two or more Bluesky accounts, the repost, like and bookmark rows get a list icon next
    // to their account selection sub menu.
    val accountCount = SharedCoreAccountProviderProvider.accountRepository.getAccountCount(ServiceType.Bluesky)

    val repostedByMe = post.post.repostedByMe

    addMenuItem(result,
        icon = IconResOrUrl.IconRes.from(TPIcons2.BsReposted, FuncColor.action),
        menuItemText = if (repostedByMe) stringResource(Res.string.repostedButtomLabel) else stringResource(Res.string.repostButtomLabel),
        onClick = {
            // リポスト確認ダイアログ出す
            MyLog.dd("Repost action")
            model.showRepostConfirmDialog(post)
            onDismiss()
        },
        drawable = if (accountCount >= 2) TPIcons2.List.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild) else null,
        onSubMenuClick = {
            // リポストアカウント選択ダイアログ出す
            MyLog.dd("Repost with another account action")
            model.showRepostAccountSelectDialog(post)
            onDismiss()
        },
    )

    // When the viewer may not embed the post, the quote row is greyed and disabled.
    val isEmbeddingDisabled = (post.post.viewer?.embeddingDisabled == true)
    addMenuItem(result,
        icon = IconResOrUrl.IconRes.from(TPIcons2.Quote, if (isEmbeddingDisabled) TPColor.COLOR_GRAY2 else FuncColor.action),
        menuItemText = stringResource(Res.string.bsQuote),
        enabled = !isEmbeddingDisabled,
        onClick = {
            MyLog.dd("Quote action")
            model.showQuotePost(post)
            onDismiss()
        },
    )

    // In the likes pane every post counts as liked, whatever the viewer flag says. The bookmark
    // row below does the same for the bookmark pane.
    val likedByMe = post.post.likedByMe || model.paneInfo.type == PaneType.BS_LIKE
    addMenuItem(result,
        icon = if (likedByMe) {
            // Liked rows show the not-liked icon and unliked rows show the liked icon, both in the
            // liked color.
            IconResOrUrl.IconRes.from(TPIcons2.TaiNotLiked, TPIcons2.TaiLiked.icon.color)
        } else {
            IconResOrUrl.IconRes.from(TPIcons2.TaiLiked, TPIcons2.TaiLiked.icon.color)
        },
        menuItemText = if (likedByMe) stringResource(Res.string.likedButtomLabel) else stringResource(Res.string.likeButtomLabel),
        onClick = {
            MyLog.dd("Like action")
            model.listener.onClickLikeButton(post)
            onDismiss()
        },
        drawable = if (accountCount >= 2) TPIcons2.List.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild) else null,
        onSubMenuClick = {
            // ライクアカウント選択ダイアログ出す
            MyLog.dd("Like with another account action")
            model.showLikeAccountSelectDialog(post)
            onDismiss()
        },
    )

    val bookmarkedByMe = post.post.bookmarkedByMe || model.paneInfo.type == PaneType.BS_BOOKMARK
    addMenuItem(result,
        icon = if (bookmarkedByMe) IconResOrUrl.IconRes.from(TPIcons2.Bookmark) else IconResOrUrl.IconRes.from(TPIcons2.BookmarkEmpty),
        menuItemText = if (bookmarkedByMe) stringResource(Res.string.bookmarkedButtomLabel) else stringResource(Res.string.bookmarkButtomLabel),
        onClick = {
            MyLog.dd("Bookmark action")
            model.listener.onClickBookmarkButton(post)
            onDismiss()
        },
        drawable = if (accountCount >= 2) TPIcons2.List.icon.drawableResource.withColor(Theme.currentTheme.systemTextColorMild) else null,
        onSubMenuClick = {
            // ブックマークアカウント選択ダイアログ出す
            MyLog.dd("Bookmark with another account action")
            model.showBookmarkAccountSelectDialog(post)
            onDismiss()
        },
    )

    // A missing reply count is read as 0. With numbers shown and 3 replies the label is (3); with
    // 0 replies, or with numbers hidden, it is empty.
    val replyCount = post.post.replyCount ?: 0
    result.addMenuByAction(
        MenuActionType2.ShowConversation,
        leftLabel = if (!hideNumber && replyCount >= 1) "($replyCount)" else ""
    ) {
        MyLog.dd("Show conversation action")
        model.listener.onClickConversation(post)
        onDismiss()
    }

    result.addMenuByAction(MenuActionType2.SearchAroundPostsBluesky) {
        MyLog.dd("Search around posts action")
        model.searchAroundPosts(post)
        onDismiss()
    }

    // ポストをリポストしたユーザーの一覧
    val repostCount = post.post.repostCount ?: 0
    // The repost, quote and like list rows appear only when the count is at least 1. Hidden
    // numbers blank the label but keep the row.
    if (repostCount >= 1) {
        val repostCountStr = if (hideNumber) "" else "($repostCount)"
        result.addMenuByAction(MenuActionType2.ShowRepostedUsers, leftLabel = repostCountStr) {
            MyLog.dd("Show reposted users action")
            model.showRepostedUsersDialog(post)
            onDismiss()
        }
    }

    // このポストを引用したポストの一覧
    val quoteCount = post.post.quoteCount ?: 0
    if (quoteCount >= 1) {
        // Unlike the other counts, this label has a leading space, giving " (5)" for five quotes.
        val quoteCountStr = if (hideNumber) "" else " ($quoteCount)"
        result.addMenuByAction(MenuActionType2.ShowQuotedPosts, leftLabel = quoteCountStr) {
            MyLog.dd("引用されたポスト一覧")
            model.showQuotedPosts(post)
            onDismiss()
        }
    }

    // ポストをLikeしたユーザーの一覧
    val likeCount = post.post.likeCount ?: 0
    if (likeCount >= 1) {
        val likeCountStr = if (hideNumber) "" else "($likeCount)"
        result.addMenuByAction(MenuActionType2.ShowLikedUsers, leftLabel = likeCountStr) {
            MyLog.dd("Show liked users action")
            model.showLikedUsersDialog(post)
            onDismiss()
        }
    }

    // デザインツイートURLがなにかしら含まれていないか、ステータス上のすべてのURLをチェックする
    run {
        val postAll = post.post
        // Missing facets end the block through return@run, and features without a link uri are
        // skipped through return@f2.
        val entities = postAll.record?.asFeedPost?.facets ?: return@run
        entities.forEach { facet1 ->
            facet1.features?.forEach f2@{ feature ->
                val urlStr = feature.asLink?.uri ?: return@f2

                // One import row is added per link that matches the design pattern, so two
                // matching links give two rows.
                if (urlStr.matches(C.DESIGN_TWEET_URL_PATTERN)) {
                    result.addMenuByAction(MenuActionType2.ImportDesign) {
                        MyLog.dd("Import design from URL: $urlStr")
                        model.pagerFragmentViewModel.showImportDesignConfirmDialog(urlStr)
                        onDismiss()
                    }
                }
            }
        }
    }

    // Shared by the four user additions below, which run in the order author, reply parent,
    // reposter, quoted author. For example, a self-reply lists its author once.
    val alreadyAddedDidSet = mutableSetOf<String>()

    // ポスト投稿者を追加
    post.post.author.let { user ->
        addUserMenuItem(alreadyAddedDidSet, user, model, result, onDismiss)
    }

    // 返信先ユーザーを追加
    model.getParentOrRequest(post, false)?.author.let { user ->
        addUserMenuItem(alreadyAddedDidSet, user, model, result, onDismiss)
    }

    // リポストユーザーを追加
    val repostUser = (post.reason?.asReasonRepost as? FeedDefsReasonRepost)?.by
    if (repostUser != null) {
        addUserMenuItem(alreadyAddedDidSet, repostUser, model, result, onDismiss)
    }

    // 引用ユーザーを追加
    val repostRecord = when (val embed = post.post.embed) {
        is EmbedRecordView -> embed.record
        is EmbedRecordWithMediaView -> embed.record?.record
        else -> null
    }

    // Only a resolved record view carries an author; other record kinds add no quoted user.
    if (repostRecord is EmbedRecordViewRecord) {
        val quotedUser = repostRecord.author
        if (quotedUser != null) {
            addUserMenuItem(alreadyAddedDidSet, quotedUser, model, result, onDismiss)
        }
    }

    // リストへの追加
    post.post.author?.let { author ->
        MyLog.dd("Add to list: @${author.handleWithoutDefaultDomain}")
        // Offered whenever the author is known, own posts included.
        result.addMenuByAction(MenuActionType2.AddToList) {
            MyLog.dd("リストに追加する: @${author.handleWithoutDefaultDomain}")
            model.addToListViewModel.showAddToListDialog(author)
            onDismiss()
        }
    }

    // メディアの保存・URLオープン
    addURLMediaItems(result, post, model, onDismiss)

    // ハッシュタグ
    addHashtagItems(result, post, model, onDismiss)

    // ポストの削除
    if (isMyPost) {
        result.addMenuByAction(MenuActionType2.DeletePost) {
            MyLog.dd("Delete action")
            model.showDeleteConfirmDialog(post)
            onDismiss()
        }
    }

    result.addMenuByAction(MenuActionType2.OpenInBrowser) {
        MyLog.dd("Open browser action")
        model.dispatch(BsTimelineViewModel.Effect.OpenExternalBrowser(post.post.url))
        onDismiss()
    }

    result.addMenuByAction(MenuActionType2.OpenWithBlueskyOfficialApp) {
        MyLog.dd("Open official app action")
        model.openPostInOfficialApp(post)
        onDismiss()
    }

    // Added only when the author is known and toUserWrap yields a value.
    post.post.author?.toUserWrap?.let { userWrap ->
        addColorLabelItem(
            result,
            model.pagerFragmentViewModel.tabAccountInstanceName,
            userWrap,
            onClick = {
                // 色付け・ラベル設定ダイアログを表示する
                MyLog.dd("カラーラベル設定")
                model.showColorLabelSettingDialog(userWrap)
                onDismiss()
            },
        )
    }

    // Read during composition because the share and translate handlers run later, outside it, and
    // need the context.
    val platformContext = LocalContext.current

    // 投稿の共有
    run {
        // Local to this composition. The sub menu sets it, and the selector dialog below is
        // composed while it is true.
        var showSharePattern by remember { mutableStateOf(false) }
        // A plain tap shares with the default pattern and leaves the menu open, since this handler
        // does not call onDismiss.
        addMenuItem(result,
            icon = IconResOrUrl.IconRes.from(TPIcons2.Share, FuncColor.share),
            menuItemText = stringResource(Res.string.share),
            onClick = {
                MyLog.dd("Share post action")
                ShareBsStatusUseCase2().share(post, platformContext)
            },
            drawable = DrawableResourceWithColor(
                TPIcons2.List.icon.drawableResource,
                Theme.currentTheme.systemTextColorMild
            ),
            onSubMenuClick = {
                showSharePattern = true
            },
        )

        if (showSharePattern) {
            // Choosing a pattern shares with it and hides the selector; the menu itself stays
            // open.
            SharePatternSelectorDialog(
                onDismiss = { showSharePattern = false },
                onSelect = { pattern ->
                    MyLog.dd("Selected share pattern: $pattern")
                    ShareBsStatusUseCase2().share(post, platformContext, pattern)
                    showSharePattern = false
                }
            )
        }
    }

    // 内容のコピー（テキスト/URL選択）
    result.addMenuByAction(MenuActionType2.Copy) {
        MyLog.dd("Copy content action")
        // Opens the same copy selection dialog as the long-press menu's Copy item.
        model.showCopySelectionDialog(post)
        onDismiss()
    }

    // ポストの翻訳
    run {
        if (post.post.record is FeedPost) {
            val uriHandler = LocalUriHandler.current
            var translateText by remember { mutableStateOf<String?>(null) }
            // The row's click only sets translateText. This effect, keyed on it, runs the
            // translation, resets it to null and closes the menu; the rerun with null does
            // nothing.
            LaunchedEffect(translateText) {
                translateText?.let { text ->
                    PlatformUtil.translateText(text, platformContext, uriHandler)
                    translateText = null
                    onDismiss()
                }
            }
            result.addMenuByAction(MenuActionType2.Translate) {
                MyLog.dd("Translate post action")
                val text = (post.post.record as? FeedPost)?.text ?: ""
                // Empty text logs an error and leaves the menu open without translating.
                if (text.isNotEmpty()) {
                    MyLog.dd { "Starting translation for text: ${text.headingTextWithDots(50)}" }
                    translateText = text
                } else {
                    MyLog.ee("No text to translate")
                }
            }
        }
    }

    // ポストの報告（他人の投稿のみ）
    if (!isMyPost) {
        result.addMenuByAction(MenuActionType2.ReportContent) {
            MyLog.dd("投稿を報告: ${post.post.uri}")
            model.reportDialogPresenter.showReportPostDialog(post)
            onDismiss()
        }
    }

    return result
}
