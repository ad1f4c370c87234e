/*
 * Drives the hashtag submenu shown from a Mastodon timeline, and the confirmation step for muting
 * a hashtag. MstHashtagSubMenuPresenter keeps two nullable StateFlows, one per dialog.
 * showHashtagSubMenu and confirmHashtagMute set them, and HandleHashtagSubMenuDialog, which must
 * be placed in a composition, collects them and draws a dialog whenever a state is non-null. Most
 * submenu entries log, dispatch an effect or call a repository, then close the submenu and call
 * the caller's onDismiss. The mute entry instead opens the confirm dialog through the view model's
 * own presenter, and only submitting that dialog runs the mute.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import com.fennoria.core.cmpMode
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_compose.FennoRiaDialogFooterRow
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_compose.FennoRiaTitleRow
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.pf_core.MuteHashtagUseCase2
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.follow_hashtag
import resources.hashtag_remembered
import resources.menu_mute_this_hashtag
import resources.post_with_hashtag
import resources.remember_hashtag
import resources.submit
import torvanix.api.entity.Account

/**
 * ハッシュタグサブメニューダイアログ
 */
class MstHashtagSubMenuPresenter {
    /**
     * Null means the submenu is hidden. A value carries the tag, the optional account, the view
     * model and the parent onDismiss used to draw it.
     */
    private val _dialogState = MutableStateFlow<HashtagSubMenuDialogState?>(null)
    val dialogState: StateFlow<HashtagSubMenuDialogState?> = _dialogState.asStateFlow()
    /**
     * Null hides the mute confirmation. A value holds the hashtag with its leading sharp.
     */
    private val _confirmMuteDialogState = MutableStateFlow<ConfirmMuteDialogState?>(null)

    @Composable
    fun HandleHashtagSubMenuDialog() {
        val dialogState by _dialogState.collectAsState()
        val confirmMuteDialogState by _confirmMuteDialogState.collectAsState()
        val theme = Theme.currentTheme

        // closeDialog only clears this presenter's submenu state. closeAllDialogs calls the
        // onDismiss passed to showHashtagSubMenu, so the caller can close its own dialog too.
        dialogState?.let { state ->
            HashtagSubMenuDialog(
                hashtagWithoutSharp = state.tag,
                targetUserAccount = state.user,
                viewModel = state.viewModel,
                theme = theme,
                closeDialog = { dismissDialog() },
                closeAllDialogs = { state.onDismiss() },
            )
        }

        val coroutineScope = rememberCoroutineScope()
        // The confirm dialog is drawn independently of the submenu state, so it can be open on top
        // of the submenu.
        confirmMuteDialogState?.let { state ->
            HashtagMuteConfirmDialog(
                hashtagWithSharp = state.hashtag,
                theme = theme,
                onClickSubmit = {
                    coroutineScope.launch {
                        // The mute runs in a coroutine tied to this composition, so the dialogs
                        // below close right away without waiting for it to finish.
                        val useCase = MuteHashtagUseCase2()
                        useCase.doHashtagMute(state.hashtag)
                    }
                    dismissConfirmMuteDialog()
                    dismissDialog()
                    dialogState?.onDismiss?.invoke() // dismiss the parent dialog
                },
                onClickCancel = { dismissConfirmMuteDialog() },
            )
        }
    }

    /**
     * Only opens the confirmation. Nothing is muted until its submit button is pressed.
     */
    fun confirmHashtagMute(hashtag: String, model: MstTimelineViewModel) {
        MyLog.dd("confirmHashtagMute: hashtag=$hashtag")
        _confirmMuteDialogState.value = ConfirmMuteDialogState(hashtag, model)
    }

    fun dismissConfirmMuteDialog() {
        _confirmMuteDialogState.value = null
    }

    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * Setting a new state while a submenu is open redraws it with the new tag. When user is null,
     * the user-only search entry is left out.
     */
    fun showHashtagSubMenu(
        hashtag: String,
        user: Account?,
        model: MstTimelineViewModel,
        onDismiss: () -> Unit,
    ) {
        MyLog.dd("showHashtagSubMenu: tag=$hashtag, user=${user?.userName}")
        _dialogState.value = HashtagSubMenuDialogState(hashtag, user, model, onDismiss)
    }
}


@Composable
internal fun HashtagSubMenuDialog(
    hashtagWithoutSharp: String,
    targetUserAccount: Account?,
    viewModel: MstTimelineViewModel,
    theme: Theme,
    closeDialog: () -> Unit,
    closeAllDialogs: () -> Unit,
) {
    // Items are built during composition because several titles come from stringResource.
    val menuItems = createHashtagSubMenuItems(
        hashtagWithoutSharp,
        targetUserAccount,
        viewModel,
        closeDialog,
        closeAllDialogs
    )
    FennoRiaMenuDialog(
        theme = theme,
        items = menuItems,
        onDismiss = closeDialog,
        title = { FennoRiaTitleRow(null, "#$hashtagWithoutSharp", true) },
        footer = { FennoRiaDialogSimpleFooterRow(closeDialog) },
    )
}

@Composable
private fun createHashtagSubMenuItems(
    hashtagWithoutSharp: String,
    targetUserAccount: Account?,
    viewModel: MstTimelineViewModel,
    closeDialog: () -> Unit,
    closeAllDialogs: () -> Unit
): MutableList<MenuItem> {
    // Entries are added in a fixed order: search, user-only search when an account is given, post,
    // follow when available, remember, and mute.
    val menuItems = mutableListOf<MenuItem>()

    // 検索
    menuItems.addMenuItem(
        IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view),
        title = "#${hashtagWithoutSharp}",
        onClick = {
            searchHashtag(hashtagWithoutSharp, viewModel, closeDialog, closeAllDialogs)
        },
    )

    // ユーザーでの検索
    targetUserAccount?.let {
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.view),
            title = "#${hashtagWithoutSharp} (User Only)",
            onClick = {
                searchHashtagFromUser(hashtagWithoutSharp, it, viewModel, closeDialog, closeAllDialogs)
            },
        )
    }

    // ハッシュタグ付きで投稿
    menuItems.addMenuItem(
        IconResOrUrl.IconRes.from(TPIcons2.Hashtag, FuncColor.action),
        title = stringResource(Res.string.post_with_hashtag),
        onClick = {
            postWithHashtag(hashtagWithoutSharp, viewModel, closeDialog, closeAllDialogs)
        },
    )

    // フォロー
    if (viewModel.compatChecker.isFollowingHashtagAvailable() && !cmpMode) {
        // Follow is offered only when the compat checker reports hashtag following as available
        // and cmpMode is off.
        menuItems.addMenuItem(
            IconResOrUrl.IconRes.from(TPIcons2.Following, FuncColor.view),
            title = stringResource(Res.string.follow_hashtag),
            onClick = {
                followHashtag(hashtagWithoutSharp, viewModel, closeDialog, closeAllDialogs)
            },
        )
    }

    // ハッシュタグを覚える
    val rememberedMessage = stringResource(Res.string.hashtag_remembered)
    // The snackbar text is resolved here, during composition, because rememberHashtag runs from a
    // click handler where stringResource cannot be called.
    menuItems.addMenuItem(
        IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.view),
        title = stringResource(Res.string.remember_hashtag),
        onClick = {
            rememberHashtag(hashtagWithoutSharp, viewModel, rememberedMessage, closeDialog, closeAllDialogs)
        },
    )

    // ミュート
    menuItems.addMenuByAction(MenuActionType2.MuteHashtag) {
        // Unlike the other entries, this neither closes the submenu nor calls the parent dismiss.
        // Those steps happen only after the mute is submitted.
        muteHashtag(viewModel, hashtagWithoutSharp)
    }

    return menuItems
}

/**
 * フォロー.
 */
private fun followHashtag(
    hashtagWithoutSharp: String,
    viewModel: MstTimelineViewModel,
    closeDialog: () -> Unit,
    closeAllDialogs: () -> Unit,
) {
    MyLog.dd("Follow hashtag: #$hashtagWithoutSharp")
    followHashtagInMastodon(hashtagWithoutSharp, viewModel)
    // closeDialog clears the submenu, and closeAllDialogs then lets the caller close its parent
    // dialog. Each action here except mute ends with this same pair.
    closeDialog()
    closeAllDialogs()
}

/**
 * ハッシュタグ付きで投稿.
 */
private fun postWithHashtag(
    hashtagWithoutSharp: String,
    viewModel: MstTimelineViewModel,
    closeDialog: () -> Unit,
    closeAllDialogs: () -> Unit,
) {
    MyLog.dd("Post with hashtag: #$hashtagWithoutSharp")
    // With tag cats, the publish screen opens with the text " #cats". The leading space keeps the
    // tag apart from anything inserted at position 0, the start of the text.
    viewModel.dispatch(
        MstTimelineViewModel.Effect.ShowPublishActivity(
            initialText = " #$hashtagWithoutSharp",
            initialPosition = 0
        )
    )
    closeDialog()
    closeAllDialogs()
}

/**
 * 検索.
 */
private fun searchHashtag(
    hashtagWithoutSharp: String,
    viewModel: MstTimelineViewModel,
    closeDialog: () -> Unit,
    closeAllDialogs: () -> Unit,
) {
    MyLog.dd("Search hashtag: #$hashtagWithoutSharp")
    viewModel.dispatch(MstTimelineViewModel.Effect.ShowSearchActivity("#$hashtagWithoutSharp"))
    closeDialog()
    closeAllDialogs()
}

/**
 * ユーザーでの検索.
 */
private fun searchHashtagFromUser(
    hashtagWithoutSharp: String,
    user: Account,
    viewModel: MstTimelineViewModel,
    closeDialog: () -> Unit,
    closeAllDialogs: () -> Unit,
) {
    MyLog.dd("Search hashtag from user: #$hashtagWithoutSharp from:${user.acct}")
    // With tag cats and acct user1, the search query becomes "#cats from:user1", which limits
    // results to that account's posts.
    viewModel.dispatch(MstTimelineViewModel.Effect.ShowSearchActivity("#$hashtagWithoutSharp from:${user.acct}"))
    closeDialog()
    closeAllDialogs()
}

/**
 * ハッシュタグを覚える
 */
private fun rememberHashtag(
    hashtagWithoutSharp: String,
    viewModel: MstTimelineViewModel,
    rememberedMessage: String,
    closeDialog: () -> Unit,
    closeAllDialogs: () -> Unit,
) {
    MyLog.dd("Remember hashtag: #$hashtagWithoutSharp")
    // The tag is stored without its sharp, and a new repository is created on each call from the
    // view model's logger.
    RecentHashtagsRepository(viewModel.logger).add(hashtagWithoutSharp)
    viewModel.pagerFragmentViewModel.showSnackbarOrToast(rememberedMessage)
    closeDialog()
    closeAllDialogs()
}

/**
 * ハッシュタグ ミュート処理
 */
private fun muteHashtag(
    viewModel: MstTimelineViewModel,
    hashtagWithoutSharp: String
) {
    MyLog.dd("Mute hashtag: #$hashtagWithoutSharp")
    // The sharp is added here, so the confirm dialog and the mute use case both receive, for
    // example, #cats rather than cats.
    viewModel.hashtagSubMenuPresenter.confirmHashtagMute("#$hashtagWithoutSharp", viewModel)
}

/**
 * Cancelling is also wired to closeDialog, so dismissing the dialog counts as cancelling the mute,
 * the same as the left button.
 */
@Composable
internal fun HashtagMuteConfirmDialog(
    hashtagWithSharp: String,
    theme: Theme,
    onClickCancel: () -> Unit,
    onClickSubmit: () -> Unit
) {
    // The single menu row only shows the mute prompt and does nothing when clicked. Submit and
    // cancel are handled by the footer buttons.
    FennoRiaMenuDialog(
        theme = theme,
        items = listOf(
            MenuItem(
                null,
                text = stringResource(Res.string.menu_mute_this_hashtag),
                onClick = {
                    doNothing()
                }
            )
        ),
        onDismiss = onClickCancel,
        title = { FennoRiaTitleRow(null, hashtagWithSharp, true) },
        footer = {
            FennoRiaDialogFooterRow(
                secondText = stringResource(Res.string.cancel),
                onSecondClick = onClickCancel,
                firstText = stringResource(Res.string.submit),
                onFirstClick = onClickSubmit,
            )
        },
    )
}

/**
 * Click handler for the prompt row in HashtagMuteConfirmDialog, which has no action of its own.
 */
private fun doNothing() {
}
