/*
 * Holds two independent nullable state flows, one for the hashtag submenu and one for the mute
 * confirmation, and draws a dialog for each one that is non-null. showHashtagSubMenu fills the
 * submenu state. Choosing an item then dispatches a search or publish effect to the view model,
 * stores the tag in recent hashtags, or, for mute, goes back through the view model's presenter to
 * confirmHashtagMute, which opens the confirmation. Every item except mute clears the submenu and
 * then runs the caller's callback. Confirming the mute starts it in a coroutine tied to the
 * composition and clears both states.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import resources.Res.string as AppProviders2
import resources.listEditFactory
import resources.confirmButtonLabel
import resources.cancelButtonLabel
import resources.adsU0Factory
import resources.providerT
import resources.providerQ
import resources.Res.string as PaneProviders
import resources.Res.string as ServiceFactories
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
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.ui_core.repository.RecentHashtagsRepository
import misskey4j.entity.User
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * Misskeyハッシュタグサブメニューダイアログのプレゼンター。
 *
 * サブメニューダイアログとハッシュタグミュート確認ダイアログの状態を管理する。
 */
class MkyHashtagSubMenuPresenter {

    /**
     * Null means no submenu is shown. showHashtagSubMenu replaces the whole value, so a second
     * call drops the earlier tag and callback.
     */
    private val _dialogState = MutableStateFlow<MkyHashtagSubMenuDialogState?>(null)

    /**
     * ハッシュタグサブメニューダイアログ状態フロー
     */
    val dialogState: StateFlow<MkyHashtagSubMenuDialogState?> = _dialogState.asStateFlow()

    /**
     * 確認ミュートダイアログ状態
     */
    private val _confirmMuteDialogState = MutableStateFlow<MkyConfirmMuteDialogState?>(null)

    /**
     * Compose ダイアログを表示する
     */
    @Composable
    fun HandleHashtagSubMenuDialog() {
        // Collecting both flows makes the dialogs appear or vanish on recomposition after the show
        // and dismiss methods change state. Because the two states are separate, both dialogs can
        // be present at once.
        val state = _dialogState.collectAsState()
        val confirmMuteState = _confirmMuteDialogState.collectAsState()

        val theme = Theme.currentTheme

        // onDismiss only clears the presenter state. onDone forwards to the callback given to
        // showHashtagSubMenu, so closing the dialog without choosing an item never calls the
        // caller back.
        state.value?.let { s ->
            MkyHashtagSubMenuDialog(
                hashtag = s.tag,
                user = s.user,
                model = s.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                onDone = { s.onDismiss() },
            )
        }

        val coroutineScope = rememberCoroutineScope()

        // The confirmation closes both dialogs right away and does not wait for the mute. The
        // launched job lives in the scope remembered by this composable.
        confirmMuteState.value?.let { cms ->
            MkyHashtagMuteConfirmDialog(
                hashtag = cms.hashtag,
                theme = theme,
                onConfirm = {
                    coroutineScope.launch {
                        // cms.hashtag already carries the leading "#", because muteHashtag builds
                        // it that way.
                        MuteHashtagUseCase2().doHashtagMute(cms.hashtag)
                    }
                    dismissConfirmMuteDialog()
                    dismissDialog()
                    state.value?.onDismiss?.invoke()
                },
                onDismiss = { dismissConfirmMuteDialog() },
            )
        }
    }

    /**
     * 確認ミュートダイアログを表示する
     */
    fun confirmHashtagMute(
        hashtag: String,
        viewModel: MkyTimelineViewModel,
    ) {
        MyLog.dd("confirmHashtagMute: hashtag=$hashtag")
        // This replaces any confirmation that is already pending. The stored view model is not
        // read by the confirm handler above.
        _confirmMuteDialogState.value = MkyConfirmMuteDialogState(hashtag, viewModel)
    }

    /**
     * 確認ミュートダイアログを非表示にする
     */
    fun dismissConfirmMuteDialog() {
        _confirmMuteDialogState.value = null
    }

    /**
     * ダイアログを非表示にする
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * ハッシュタグサブメニューダイアログを表示する
     */
    fun showHashtagSubMenu(
        tag: String,
        user: User?,
        viewModel: MkyTimelineViewModel,
        onDismiss: () -> Unit,
    ) {
        MyLog.dd("showHashtagSubMenu: tag=$tag, user=${user?.username}")
        _dialogState.value = MkyHashtagSubMenuDialogState(tag, user, viewModel, onDismiss)
    }
}


/**
 * The title prefixes "#" to the bare tag. The footer button and outside dismissal both call
 * onDismiss, not onDone.
 */
@Composable
internal fun MkyHashtagSubMenuDialog(
    hashtag: String,
    user: User?,
    model: MkyTimelineViewModel,
    theme: Theme,
    onDismiss: () -> Unit,
    onDone: () -> Unit,
) {
    val menuItems = createHashtagSubMenuItems(
        hashtag = hashtag,
        user = user,
        model = model,
        onDismiss = onDismiss,
        onDone = onDone,
    )

    FennoRiaMenuDialog(
        title = { FennoRiaTitleRow(title = "#$hashtag", showDivider = true) },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onDismiss) },
    )
}

@Composable
internal fun MkyHashtagMuteConfirmDialog(
    hashtag: String,
    theme: Theme,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {

    // The body is a single item with no icon and an empty click handler, so it only displays this
    // resource text. The title shows the hashtag exactly as passed, which already includes "#".
    val icon = stringResource(ServiceFactories.listEditFactory)
    FennoRiaMenuDialog(
        title = { FennoRiaTitleRow(title = hashtag, showDivider = true) },

        items = listOf(
            MenuItem(
                icon = null,
                text = icon,
                onClick = {},
            )
        ),
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogFooterRow(
                firstText = stringResource(AppProviders2.confirmButtonLabel),
                onFirstClick = onConfirm,
                secondText = stringResource(AppProviders2.cancelButtonLabel),
                onSecondClick = onDismiss,
            )
        }
    )
}

/**
 * Items are added in a fixed order: tag search, a user-only search when user is non-null, post
 * with tag, remember tag, then mute.
 */
@Composable
private fun createHashtagSubMenuItems(
    hashtag: String,
    user: User?,
    model: MkyTimelineViewModel,
    onDismiss: () -> Unit,
    onDone: () -> Unit,
): List<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()

    // #tag / #tag (User Only)
    run {
        val iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view)
        val titleString = "#$hashtag"
        addMenuItem(menuItems, iconResOrUrl, menuItemText = titleString, onClick = {
            MyLog.dd("Search hashtag: #$hashtag")
            val query = "#$hashtag"
            model.dispatch(MkyTimelineViewModel.Effect.ShowSearchActivity(query))
            onDismiss()
            onDone.invoke()
        })
        // The query adds a from filter, so tag "kotlin" and username "user1" give "#kotlin
        // from:user1".
        user?.also {
            val iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.view)
            val titleString = "#$hashtag (User Only)"
            addMenuItem(menuItems, iconResOrUrl, menuItemText = titleString, onClick = {
                MyLog.dd("Search hashtag from user: #$hashtag from:${it.username}")
                val query = "#$hashtag from:${it.username}"
                model.dispatch(MkyTimelineViewModel.Effect.ShowSearchActivity(query))
                onDismiss()
                onDone.invoke()
            })
        }
    }

    // Post with this hashtag
    val iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Hashtag, FuncColor.action)
    // The initial text starts with a space and the cursor sits at position 0. For "kotlin" the
    // editor opens with " #kotlin", and anything typed goes before the tag.
    val titleString = stringResource(ServiceFactories.adsU0Factory)
    addMenuItem(menuItems, iconResOrUrl, menuItemText = titleString, onClick = {
        MyLog.dd("Post with hashtag: #$hashtag")
        val text = " #$hashtag"
        model.dispatch(MkyTimelineViewModel.Effect.ShowPublishActivity(initialText = text, initialPosition = 0))
        onDismiss()
        onDone.invoke()
    })

    // This is resolved here during composition because stringResource is composable. The click
    // lambda runs outside composition and could not resolve it itself.
    val rememberResultMessage = stringResource(PaneProviders.providerT)
    run {
        val iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Pinned, FuncColor.view)
        val titleString2 = stringResource(PaneProviders.providerQ)
        addMenuItem(menuItems, iconResOrUrl, menuItemText = titleString2, onClick = {
            rememberHashtag(hashtag, model, rememberResultMessage, onDismiss, onDone)
        })
    }

    // Mute
    addMenuByAction(menuItems, MenuActionType2.MuteHashtag, subOnClick = { muteHashtag(model, hashtag) })

    return menuItems
}

private fun muteHashtag(model: MkyTimelineViewModel, hashtag: String) {
    MyLog.dd("Mute hashtag: #$hashtag")
    // This passes the tag with "#" added, so the confirm dialog title and the mute use case both
    // receive "#kotlin". It does not close the submenu itself. The confirm handler does that.
    model.hashtagSubMenuPresenter.confirmHashtagMute("#$hashtag", model)
}

private fun rememberHashtag(hashtag: String, model: MkyTimelineViewModel, rememberResultMessage: String, onDismiss: () -> Unit, onDone: () -> Unit) {
    MyLog.dd("Remember hashtag: #$hashtag")
    // A new repository is created on each call, using the model's logger. The bare tag, without
    // "#", is stored. After that the snackbar or toast is shown and the submenu closes.
    RecentHashtagsRepository(model.logger).add(hashtag)
    model.pagerFragmentViewModel.showSnackbarOrToast(rememberResultMessage)
    onDismiss()
    onDone.invoke()
}
