/*
 * Shows the tap menu for one Misskey note and builds its list of entries from the note, its
 * author, the current pane and the signed-in accounts. showNoteTapMenu stores a dialog state in a
 * MutableStateFlow. HandleNoteTapMenuDialog, called from the UI layer, collects that flow and
 * draws MkyNoteTapMenuDialogContent whenever the state is non-null. That content calls
 * createMenuItems to add entries in a fixed order, each gated by conditions such as ownership,
 * visibility, channel or pane type. Most entry actions call into MkyTimelineViewModel and then run
 * the onDismiss callback, which is dismissDialog, so clearing the state is what closes the dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.C
import com.fennoria.core.PlatformUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addColorLabelItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.toColor
import com.fennoria.core_fediverse.toUserWrap
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.core_fediverse.util.extractBridgyFedOriginalUrl
import com.fennoria.core_fediverse.visibilityType
import com.fennoria.domain.DrawableResourceWithColor
import com.fennoria.domain.FuncColor
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.domain.ServiceType
import com.fennoria.domain.SharePattern
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.domain_fediverse.isRenote
import com.fennoria.domain_fediverse.isRenoteByMe
import com.fennoria.pf_core.compose.SharePatternSelectorDialog
import com.fennoria.pf_core.presenter.showImportDesignConfirmDialog
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyNoteTapMenuFooter
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyUserTitleRow
import com.fennoria.pf_fediverse.mky_timeline.usecase.ShareMkyNoteUseCase2
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.SplitTimeLogger
import kotlinx.coroutines.flow.MutableStateFlow
import misskey4j.entity.Note
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res
import resources.add_to_clip
import resources.cannot_renote
import resources.custom_emojis
import resources.delete_and_edit
import resources.emoji_reaction
import resources.favorite
import resources.open_by_other_account
import resources.pin
import resources.quote
import resources.quote_in_channel
import resources.remove_favorite
import resources.remove_from_clip
import resources.remove_from_list
import resources.renote
import resources.renote_in_channel
import resources.renote_to_channel
import resources.renotes
import resources.reply
import resources.share
import resources.unpin
import resources.unrenote
import resources.visibility
import misskey4j.entity.User

/**
 * Misskey ノートタップ時のメニューダイアログを表示する Presenter。
 */
class MkyNoteTapMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyNoteTapMenuPresenter"),
) {
    // ダイアログ表示状態
    private val _dialogState = MutableStateFlow<MkyNoteTapMenuDialogState?>(null)

    /**
     * Misskeyノートのタップメニューを表示する。
     *
     * @param note タップされた Misskey ノート
     * @param model 対象のタイムライン ViewModel
     */
    fun showNoteTapMenu(
        note: Note,
        model: MkyTimelineViewModel,
    ) {
        // Runs on every tap before any state changes, so the note id is recorded even when the
        // dialog is later replaced or dismissed.
        logger.dd { "showNoteTapMenu: noteId=${note.id}" }
        // 現在のアイテムに同じノートがあればそちらを優先する
        val currentNote = model.lookupNoteInCurrentItems(note.id) ?: note
        // The unresolved currentNote is kept as data, while the result of getRenotedNoteOrNote
        // becomes the displayed note and supplies the user for the header and the ownership check.
        // The content composable receives these as note and displayNote, so entries that act on
        // the wrapper and entries that act on the shown note can differ.
        val targetNote = getRenotedNoteOrNote(currentNote)
        // user is nullable; when it is null the header row is left out and the user-dependent
        // entries are skipped further down.
        val user = targetNote.user
        // Assigning a new value replaces any dialog that is already showing, so a second tap swaps
        // the content instead of stacking a second dialog.
        _dialogState.value =
            MkyNoteTapMenuDialogState(
                data = currentNote,
                note = targetNote,
                user = user,
                viewModel = model,
            )
    }

    /**
     * UIレイヤーから呼び出すハンドル用Composable。
     */
    @Composable
    fun HandleNoteTapMenuDialog() {
        // collectAsState makes this composable recompose on every state change, so setting the
        // flow to null removes the dialog from the tree on the next frame.
        val state = _dialogState.collectAsState().value
        // A null state draws nothing. The non-null state is unpacked positionally, so the order of
        // arguments here must match the MkyNoteTapMenuDialogContent parameters (data, note, user,
        // viewModel, dismiss).
        state?.let { nonNullState ->
            MkyNoteTapMenuDialogContent(
                nonNullState.data,
                nonNullState.note,
                nonNullState.user,
                nonNullState.viewModel,
                ::dismissDialog,
            )
        }
    }

    /**
     * Passed by reference as onDismiss to the dialog, the header row, the footer and every menu
     * action. Clearing the flow is the only way this presenter closes the dialog.
     */
    fun dismissDialog() {
        // Setting null is enough, because HandleNoteTapMenuDialog draws nothing for a null state.
        _dialogState.value = null
    }
}


/**
 * Draws the menu dialog with an optional clickable author header, the built item list and a
 * footer. note is the tapped (possibly wrapping) note and displayNote is the resolved one. Both
 * are passed through to createMenuItems and MkyNoteTapMenuFooter so their actions can pick the
 * right one.
 */
@Composable
internal fun MkyNoteTapMenuDialogContent(
    note: Note,
    displayNote: Note,
    user: User?,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit
) {
    // Read once per composition and shared by the header, the dialog and the theme argument, so
    // all three use the same theme.
    val theme = Theme.currentTheme
    // メニュー定義
    val menuItems = createMenuItems(note, displayNote, user, model, onDismiss)

    // The item list is rebuilt on every recomposition of this composable, because createMenuItems
    // is composable and runs inline here.
    FennoRiaMenuDialog(
        title = {
            if (user != null) {
                // userがnullの場合はヘッダー行を非表示
                MkyUserTitleRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clickable {
                            // The header opens the author's timeline and then closes the menu. The
                            // order matters only in that the navigation request is made before the
                            // dialog state is cleared.
                            model.showUserTimeline(user)
                            onDismiss()
                        },
                    user = user,
                    theme = theme,
                )
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = { MkyNoteTapMenuFooter(note, displayNote, user, model, onDismiss) },
    )
}

/**
 * Builds the ordered list of menu entries. It is composable because it reads stringResource,
 * LocalContext, LocalUriHandler, remember and koinInject. The order of the add calls is the order
 * shown to the user. Conditions depend on isMyNote, the pane type, visibility, channel and account
 * counts. Actions mostly target displayNote, but pin gating, the unrenote action, around-search,
 * list removal gating and delete use note.
 */
@Composable
private fun createMenuItems(
    note: Note,
    displayNote: Note,
    user: User?,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
): List<MenuItem> {
    // A fresh mutable list on each call. Helper calls such as clickMenu.addUserItems and
    // addShareItem append to this same list, so their entries land at the point where they are
    // called.
    val menuItems = mutableListOf<MenuItem>()

    // The split.add calls below label checkpoints inside this builder: after the reply entry, and
    // before and after the user entries.
    val split = SplitTimeLogger()
    val myLogger = model.logger
    val context = LocalContext.current
    val pagerFragmentViewModel = model.pagerFragmentViewModel
    val myAccountIdWIN = model.accountIdWIN
    // Compares the resolved author's id with the tab account's raw id. A null user makes the left
    // side null, so own-note entries (pin, delete and edit, delete) are not offered in that case.
    val isMyNote = user?.id == myAccountIdWIN.accountId.rawValue
    myLogger.dd {
        "isMyNote[$isMyNote]," +
                " user?.id[${user?.id}]," +
                " myAccountIdWIN.accountId[${myAccountIdWIN.accountId.rawValue}]"
    }
    // Chooses which config flag hides counts depending on ownership. For example, on someone
    // else's note hideOtherNumbers decides. The value is used only for the renote count label
    // further down.
    val isHideCount = if (isMyNote) {
        TPConfig2.hideMyNumbers
    } else {
        TPConfig2.hideOtherNumbers
    }.value
    // Captured once and used by the pin, favorite, clip, channel, around-search and list-removal
    // branches.
    val paneType = pagerFragmentViewModel.paneInfo.type
    val accountRepository: AccountRepository =
        SharedCoreAccountProviderProvider.accountRepository
    // Counts accounts of the two service types given. When the count is 2 or more, the renote and
    // favorite entries get a trailing list icon whose submenu action picks another account.
    val misskeyAccountCount = accountRepository.getAccountCount(
        ServiceType.Mastodon,
        ServiceType.Misskey
    )

    // 公開範囲を表示するメニューを追加
    run {
        // Only a non-Public visibility gets an entry. It shows the visibility name and icon, and
        // its onClick is empty, so tapping it leaves the dialog open.
        val visibilityType = displayNote.visibilityType
        if (visibilityType != MkyVisibilityType.Public) {
            val visibilityDisplayName =
                MkyVisibilityUtil2.getVisibilityDisplayName(visibilityType)
            val icon = MkyVisibilityUtil2.getVisibilityIcon(visibilityType)
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(icon, FuncColor.view),
                title = "${stringResource(Res.string.visibility)} : $visibilityDisplayName",
                onClick = {},
            )
        }
    }

    // Bridgy Fedブリッジノートの場合にオリジナルURLへの導線メニュー
    val originalUrl = remember(displayNote) {
        // Keyed on displayNote through remember, so the text is scanned again only when the note
        // changes. Null text gives a null URL, and then no original-post entry is added.
        displayNote.text?.let { content -> extractBridgyFedOriginalUrl(content) }
    }
    if (originalUrl != null) {
        val title = stringResource(MenuActionType2.ShowOriginalPost.text)
        val icon = MenuActionType2.ShowOriginalPost.icon.invoke()
        val text = buildAnnotatedString {
            append(title)
            append("\n")
            withStyle(
                SpanStyle(
                    color = Theme.currentTheme.dateTextColor.toColor,
                    fontSize = 12.sp,
                )
            ) {
                append("($originalUrl)")
            }
        }

        // Uses the MenuItem constructor directly instead of addMenuItem, because the label is an
        // AnnotatedString rather than a plain title.
        menuItems.add(MenuItem(
            icon = icon,
            annotatedText = text,
            onClick = {
                MyLog.dd("Open original post: $originalUrl")
                model.openOriginalPost(originalUrl)
                onDismiss()
            }
        ))
    }

    // ピン留め
    if (isMyNote && !note.isRenote()) {
        // Pinning is offered only for the user's own note when the tapped note is not a renote.
        // The pinned-notes pane offers unpin; every other pane offers pin. Both act on
        // displayNote.
        if (paneType == PaneType.MKY_USER_PINNED_NOTES) {
            // 解除
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(
                    TPIcons2.Pinned,
                    FuncColor.deleteAction
                ),
                title = stringResource(Res.string.unpin),
                onClick = {
                    myLogger.dd { "Unpin note action" }
                    model.unpinNote(displayNote)
                    onDismiss()
                }
            )
        } else {
            // ピン留め
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(
                    TPIcons2.Unpinned,
                    FuncColor.action
                ),
                title = stringResource(Res.string.pin),
                onClick = {
                    myLogger.dd { "Pin note action" }
                    model.pinNote(displayNote)
                    onDismiss()
                }
            )
        }
    }

    // 投稿を削除して再編集
    if (isMyNote) {
        // Offered for any own note, including renotes, unlike pin. The action only opens a confirm
        // dialog, and the title's "..." marks that a dialog follows.
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.Delete,
                FuncColor.action
            ),
            title = stringResource(Res.string.delete_and_edit) + "...",
            onClick = {
                myLogger.dd { "Delete and edit action" }
                model.showDeleteAndEditConfirmDialog(displayNote)
                onDismiss()
            }
        )
    }

    // 返信
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(
            TPIcons2.BsReply,
            FuncColor.action
        ),
        title = stringResource(Res.string.reply),
        onClick = {
            myLogger.dd { "Reply action" }
            model.replyTo(displayNote)
            onDismiss()
        }
    )

    // Checkpoint after the reply entry, which every note gets.
    split.add("after addReplyMenu")

    // リノート、解除
    val isRenoteByMe = note.isRenoteByMe(myAccountIdWIN)
    // Renote rules traced: a visibility that is not renotable gives the "cannot renote" entry; a
    // renotable note not yet renoted by me gives renote; an existing renote by me gives unrenote.
    // canRenote also gates the channel renote entries below.
    val canRenote = !isRenoteByMe && displayNote.visibilityType.renotable

    // These three branches are exclusive and checked in this order, so a non-renotable note never
    // shows unrenote even if isRenoteByMe is true.
    if (!displayNote.visibilityType.renotable) {
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                FuncColor.view
            ),
            title = stringResource(Res.string.cannot_renote),
            onClick = {
                // 何もしない
                onDismiss()
            }
        )
    } else if (canRenote) {
        // リノート
        val rightColor = if (misskeyAccountCount >= 2) {
            // Trailing list icon in the mild system text color, shown only when at least two
            // accounts were counted; otherwise null is passed as drawable.
            DrawableResourceWithColor(
                drawableResource = TPIcons2.List.icon.drawableResource,
                color = Theme.currentTheme.systemTextColorMild,
            )
        } else {
            null
        }
        // The plain tap asks to confirm a renote with the current account. The submenu callback
        // opens the account picker, so both paths still go through a dialog.
        addMenuItem(
            list = menuItems,
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                FuncColor.action
            ),
            menuItemText = stringResource(Res.string.renote),
            onClick = {
                myLogger.dd { "Renote action" }
                model.showRenoteConfirmDialog(displayNote)
                onDismiss()
            },
            drawable = rightColor,
            onSubMenuClick = {
                // 右側の...で他アカウントでリノート
                myLogger.dd { "Renote with another account action" }
                model.showRenoteAccountSelectDialog(displayNote)
                onDismiss()
            },
        )
    } else if (isRenoteByMe) {
        // リノート取消
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                FuncColor.deleteAction
            ),
            title = stringResource(Res.string.unrenote),
            onClick = {
                myLogger.dd { "Unrenote action" }
                model.showRenoteConfirmDialog(note)
                onDismiss()
            }
        )
    }
    // "Renote in channel" needs both a channel id on the shown note and canRenote. It calls the
    // same confirm dialog with the extra true argument.
    if (displayNote.channelId != null && canRenote) {
        // チャンネル内でリノート
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                FuncColor.action
            ),
            title = stringResource(Res.string.renote_in_channel),
            onClick = {
                myLogger.dd { "Renote in channel action" }
                model.showRenoteConfirmDialog(displayNote, true)
                onDismiss()
            }
        )
    }
    // "Renote to channel..." is offered for any renotable note, with or without a channel, and
    // opens a channel selection dialog.
    if (canRenote) {
        // チャンネルにリノート
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.Forum,
                FuncColor.action
            ),
            title = stringResource(Res.string.renote_to_channel) + "...",
            onClick = {
                myLogger.dd { "Renote to channel action" }
                model.showChannelRenoteDialog(displayNote)
                onDismiss()
            }
        )
    }

    // 引用
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(
            TPIcons2.Quote,
            FuncColor.action
        ),
        title = stringResource(Res.string.quote),
        onClick = {
            myLogger.dd { "Quote action" }
            model.dispatch(MkyTimelineViewModel.Effect.QuoteToot(displayNote))
            onDismiss()
        }
    )
    // チャンネル内で引用
    if (displayNote.channelId != null) {
        // Quote in channel reuses the quote effect, but passes the channel id and nullable channel
        // name so the composer can target that channel.
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.Quote,
                FuncColor.action
            ),
            title = stringResource(Res.string.quote_in_channel),
            onClick = {
                myLogger.dd { "Quote in channel action" }
                model.dispatch(
                    MkyTimelineViewModel.Effect.QuoteToot(
                        displayNote,
                        displayNote.channelId,
                        displayNote.channel?.name
                    )
                )
                onDismiss()
            }
        )
    }

    // お気に入り (元に戻す)
    if (paneType == PaneType.MKY_FAVORITE) {
        // お気に入り削除
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.Star,
                FuncColor.deleteAction
            ),
            title = stringResource(Res.string.remove_favorite),
            onClick = {
                myLogger.dd { "Remove favorite action" }
                model.showFavoriteConfirmDialog(displayNote, true)
                onDismiss()
            }
        )
    } else {
        // お気に入り登録
        val rightColor = if (misskeyAccountCount >= 2) {
            // Same trailing icon rule as renote: a list icon when two or more accounts are
            // counted, otherwise null.
            DrawableResourceWithColor(
                TPIcons2.List.icon.drawableResource,
                Theme.currentTheme.systemTextColorMild
            )
        } else {
            null
        }
        addMenuItem(
            list = menuItems,
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.Star,
                FuncColor.action
            ),
            menuItemText = stringResource(Res.string.favorite),
            onClick = {
                myLogger.dd { "Favorite action" }
                model.showFavoriteConfirmDialog(displayNote, false)
                onDismiss()
            },
            drawable = rightColor,
            onSubMenuClick = {
                myLogger.dd { "Favorite with another account action" }
                model.showFavoriteAccountSelectDialog(displayNote)
                onDismiss()
            },
        )
    }

    // クリップから削除
    if (paneType == PaneType.MKY_CLIP) {
        // The clip id comes from the pane parameters. If it is null the removal is skipped, but
        // the dialog still closes.
        val clipId = pagerFragmentViewModel.paneInfo.param.clipId
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.RemoveNoteFromClip,
                FuncColor.deleteAction
            ),
            title = stringResource(Res.string.remove_from_clip),
            onClick = {
                myLogger.dd { "Remove from clip action" }
                clipId?.let { model.removeNoteFromClip(displayNote, it) }
                onDismiss()
            }
        )
    }
    // クリップに追加
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(
            TPIcons2.AddNoteToClip,
            FuncColor.action
        ),
        title = stringResource(Res.string.add_to_clip) + "...",
        onClick = {
            myLogger.dd { "Add to clip action" }
            model.showAddToClipDialog(displayNote)
            onDismiss()
        }
    )

    // チャンネル: Open channel 'xxx'
    val channel = displayNote.channel
    // The channel shortcut, titled with the channel name, is hidden when the current pane is
    // already a channel pane.
    if (channel != null && paneType != PaneType.MKY_CHANNEL) {
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.Channel,
                FuncColor.view,
            ),
            title = channel.name,
            onClick = {
                myLogger.dd { "Open channel action: " + channel.name }
                model.dispatch(MkyTimelineViewModel.Effect.ShowChannel(channel))
                onDismiss()
            }
        )
    }

    // リアクション
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.EmojiTw),
        title = stringResource(Res.string.emoji_reaction) + "...",
        onClick = {
            myLogger.dd { "Emoji reaction action" }
            // 絵文字選択ダイアログを表示
            model.emojiReactionMenuPresenter.showEmojiReactionMenu(displayNote, model)
            onDismiss()
        }
    )

    // カスタム絵文字の確認
    val emojiUtil = MkyEmojiUtil(myLogger)
    // Looks up custom emojis in the shown note against the server emoji map from the current UI
    // state. The entry appears only when at least one is found, and its dialog opens at index 0.
    val customEmojis = emojiUtil.collectCustomEmojis(
        displayNote,
        model.uiState.value.serverEmojiMap
    )
    if (customEmojis.isNotEmpty()) {
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.EmojiTw),
            title = stringResource(Res.string.custom_emojis) + "...",
            onClick = {
                myLogger.dd { "Show custom emojis action" }
                model.emojiPropertyPresenter.showEmojiPropertyDialog(0, customEmojis)
                onDismiss()
            }
        )
    }

    // 会話を表示
    menuItems.addMenuByAction(
        menu = MenuActionType2.ShowConversation,
        onClick = {
            myLogger.dd { "Show conversation action" }
            model.showConversation(displayNote)
            onDismiss()
        }
    )

    // Open by other account
    val allAccounts = koinInject<AccountRepository>().getAccounts()
    // Collects accounts other than the tab account whose service is Mastodon or Misskey. The list
    // is used only to decide whether "open by other account" appears; the dialog chooses the
    // account itself.
    val targetAccounts = mutableListOf<TPAccount>()
    for (account in allAccounts) {
        // Comparing accountIdWIN excludes exactly the account the timeline belongs to.
        if (account.accountIdWIN == myAccountIdWIN) {
            continue
        }
        if (account.serviceType in listOf(
                ServiceType.Mastodon,
                ServiceType.Misskey
            )
        ) {
            targetAccounts.add(account)
        }
    }
    // With no other eligible account, the entry is left out entirely.
    if (targetAccounts.isNotEmpty()) {
        addMenuItem(
            list = menuItems,
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.OpenByOtherAccount,
                FuncColor.view
            ),
            menuItemText = stringResource(Res.string.open_by_other_account),
            onClick = {
                myLogger.dd { "Open by other account action" }
                model.showOpenByOtherAccountDialog(displayNote)
                onDismiss()
            }
        )
    }

    // 前後のノート検索
    if (paneType == PaneType.MKY_USER_NOTES && !displayNote.isRenote()) {
        // On a user notes pane a non-renote needs no around-search entry, so only a log line is
        // written.
        myLogger.dd { "前後ノート検索不要: ユーザータイムラインかつRNでない" }
    } else {
        val searchAroundNotesPresenter = SearchAroundNotesPresenter2(myLogger)
        // The search target is gathered from the tapped note, not displayNote.
        val target = searchAroundNotesPresenter.gatherAroundSearchTarget(note)
        // With two or more users the entry gets a submenu: the main tap searches around the first
        // user and note, and the trailing icon opens a user selection dialog. With fewer users, a
        // plain entry searches around displayNote.
        if (target.users.size >= 2) {
            addMenuByAction(
                list = menuItems,
                menu = MenuActionType2.SearchAroundPostsMisskey,
                drawableResWithColor = TPIcons2.List.icon.drawableResource
                    .withColor(Theme.currentTheme.systemTextColorMild),
                onSubMenuClick = {
                    myLogger.dd { "Search around notes - show user selection dialog" }
                    model.showSearchAroundNotesDialog(note)
                    onDismiss()
                },
                subOnClick = {
                    myLogger.dd { "Search around notes - start with first user" }
                    val params = searchAroundNotesPresenter.createSearchParams(
                        target.users[0] as User,
                        target.notes[0] as Note,
                    )
                    model.startSearchAroundNotes(params)
                    onDismiss()
                },
            )
        } else {
            // ユーザが1以下の場合
            menuItems.addMenuByAction(
                menu = MenuActionType2.SearchAroundPostsMisskey,
                onClick = {
                    myLogger.dd { "Search around notes action" }
                    model.searchAroundNotes(displayNote)
                    onDismiss()
                }
            )
        }
    }

    // リノート数
    // カウント>=1の場合のみメニューに出す
    val renoteCount = displayNote.renoteCount
    // The renotes entry appears only for a count of 1 or more.
    if (renoteCount >= 1) {
        // For example, a count of 3 gives "(3)" appended to the label, and with hiding on the
        // label has no number. isHideCount depends on whether the note is one's own.
        val countString = if (isHideCount) {
            ""
        } else {
            "($renoteCount)"
        }
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(
                TPIcons2.BsReposted,
                FuncColor.view
            ),
            title = "${stringResource(Res.string.renotes)}$countString",
            onClick = {
                myLogger.dd { "Show renoted users action" }
                model.showRenotedUsersDialog(displayNote)
                onDismiss()
            }
        )
    }

    // tweet design URLのチェックを行う
    val text = displayNote.text ?: ""
    // Finds http or https URLs with a dotted host and an optional path in the note text. Null text
    // becomes an empty string, so no URLs are found.
    val urls = Regex("(https?://[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)+(/[a-zA-Z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]*)?)")
        .findAll(text)
        .map { it.value }
        .toList()
    // Every URL matching C.DESIGN_TWEET_URL_PATTERN adds its own import entry, so two matching
    // URLs give two entries, each bound to its own url.
    for (url in urls) {
        if (C.DESIGN_TWEET_URL_PATTERN.matches(url)) {
            myLogger.dd { "Import design from URL: $url" }
            menuItems.addMenuByAction(
                menu = MenuActionType2.ImportDesign,
                onClick = {
                    MyLog.dd("Import design from URL: $url")
                    model.pagerFragmentViewModel.showImportDesignConfirmDialog(url)
                    onDismiss()
                }
            )
        }
    }

    // Checkpoints around the user entries added by the delegate.
    split.add("before addUserItems")
    // ユーザー関連のメニュー追加
    val clickMenu = MkyClickMenuDelegate2(model)
    clickMenu.addUserItems(menuItems, user, displayNote, note, onDismiss)
    split.add("after addUserItems")

    // リストメンバーからの除外
    if (pagerFragmentViewModel.paneInfo.type == PaneType.MKY_LIST_MEMBER || (paneType == PaneType.MKY_LIST && !note.isRenote())) {
        if (user != null) {
            menuItems.addMenuItem(
                icon = IconResOrUrl.IconRes.from(
                    TPIcons2.Delete,
                    FuncColor.view
                ),
                title = stringResource(Res.string.remove_from_list),
                onClick = {
                    model.removeListMemberPresenter.confirmRemoveListMember(user, model)
                    onDismiss()
                }
            )
        }
    }

    // URL
    clickMenu.addURLMediaItems(menuItems, displayNote, onDismiss)

    // ハッシュタグ
    clickMenu.addHashtagItems(menuItems, displayNote, onDismiss)

    // 自分自身のツイートの場合のみ メニュー追加
    if (isMyNote) {
        // ツイートを削除
        menuItems.addMenuByAction(
            menu = MenuActionType2.DeletePost,
            onClick = {
                myLogger.dd { "Delete action" }
                model.showDeleteConfirmDialog(note)
                onDismiss()
            }
        )
    }

    // Open in browser
    menuItems.addMenuByAction(
        menu = MenuActionType2.OpenInBrowser,
        onClick = {
            myLogger.dd { "Open browser action" }
            model.openNoteInBrowser(displayNote)
            onDismiss()
        }
    )

    // 色わけ
    val userWrap = user?.toUserWrap
    // The color label entry needs a user; a null user skips it.
    userWrap?.let {
        addColorLabelItem(
            list = menuItems,
            instanceName = pagerFragmentViewModel.tabAccountInstanceName,
            userWrap = it,
            onClick = {
                myLogger.dd { "カラーラベル設定" }
                model.showColorLabelSettingDialog(displayNote)
                onDismiss()
            }
        )
    }

    // 共有
    addShareItem(
        menuItems = menuItems,
        note = displayNote,
        instanceName = pagerFragmentViewModel.tabAccountInstanceName,
        model = model,
        onDismiss = onDismiss,
    )

    // コピー
    menuItems.addMenuByAction(
        menu = MenuActionType2.Copy,
        onClick = {
            model.showCopySelectionDialog(displayNote)
            onDismiss()
        }
    )

    // 翻訳
    val uriHandler = LocalUriHandler.current
    // The translate entry is always added. Its action reads the human-readable content, and when
    // that is empty it records an error and leaves the menu open instead of dismissing.
    menuItems.addMenuByAction(
        menu = MenuActionType2.Translate,
        onClick = {
            myLogger.dd { "Translate post action" }
            val text = displayNote.getHumanReadableContent()
            if (text.isNotEmpty()) {
                // Only the first 50 characters are written to the log.
                myLogger.dd { "Starting translation for text: ${text.take(50)}..." }
                // The context and uri handler were read during composition, because composition
                // locals cannot be read inside the click lambda.
                PlatformUtil.translateText(text, context, uriHandler)
                onDismiss()
            } else {
                myLogger.ee("No text to translate")
            }
        }
    )
    // The list is returned in insertion order and handed to FennoRiaMenuDialog as items.
    return menuItems
}

/**
 * Adds the share entry and owns the share pattern picker. A tap shares at once with the default
 * pattern. The trailing list icon sets sharePostFlag, which composes SharePatternSelectorDialog,
 * and picking a pattern shares with it. Neither share path calls onDismiss, so the tap menu stays
 * open.
 */
@Suppress("LongMethod")
@Composable
private fun addShareItem(
    menuItems: MutableList<MenuItem>,
    note: Note,
    instanceName: InstanceName,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
) {
    // The logger comes from the view model, as in createMenuItems.
    val myLogger = model.logger
    val context = LocalContext.current
    // remember keeps the picker flag across recompositions of the surrounding dialog; without it
    // every rebuild of the menu would reset the flag to false.
    var sharePostFlag by remember { mutableStateOf(false) }
    // The trailing list icon is always shown here, regardless of account count, because its
    // submenu opens the pattern picker rather than an account picker.
    addMenuItem(
        list = menuItems,
        icon = IconResOrUrl.IconRes.from(
            TPIcons2.Share,
            FuncColor.share
        ),
        menuItemText = stringResource(Res.string.share),
        onClick = {
            myLogger.dd { "Share post action" }
            ShareMkyNoteUseCase2(instanceName).share(note, context)
        },
        drawable = DrawableResourceWithColor(
            TPIcons2.List.icon.drawableResource,
            Theme.currentTheme.systemTextColorMild
        ),
        onSubMenuClick = { sharePostFlag = true },
    )

    // The picker is composed only while the flag is true, so closing it is done by setting the
    // flag back to false.
    if (sharePostFlag) {
        // The same lambda serves both the picker's own dismiss and the step after a pattern is
        // selected, so both paths reset the flag the same way.
        val onDismissPatternSelector = { sharePostFlag = false }
        SharePatternSelectorDialog(
            onDismiss = onDismissPatternSelector,
            onSelect = { sharePattern: SharePattern ->
                myLogger.dd { "Selected share pattern: $sharePattern" }
                ShareMkyNoteUseCase2(instanceName).share(note, context, sharePattern)
                onDismissPatternSelector()
            }
        )
    }
}
