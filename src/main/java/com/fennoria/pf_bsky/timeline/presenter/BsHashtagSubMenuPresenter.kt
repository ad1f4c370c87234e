/*
 * Shows a two-step hashtag menu in Compose: a submenu of actions for a tag, and a dialog that asks
 * before muting it. The presenter keeps two nullable StateFlows, one for the submenu and one for
 * the mute dialog; null means that dialog is hidden. Callers set the submenu state with
 * showHashtagSubMenu, and HandleHashtagSubMenuDialog must be part of the UI's composition to
 * collect both flows and draw whatever is non-null. The submenu's mute item fills the second state
 * through the view model's presenter. Confirming runs MuteHashtagUseCase2 and clears both states.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import com.fennoria.domain.Theme
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.MuteHashtagUseCase2
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import androidx.compose.runtime.remember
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
import org.jetbrains.compose.resources.stringResource
import resources.Res
import resources.cancel
import resources.hashtag_mute_confirm_message
import resources.ok
import resources.post_with_hashtag

// ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ã‚µãƒ–ãƒ¡ãƒ‹ãƒ¥ãƒ¼è¡¨ç¤ºã¨ãƒŸãƒ¥ãƒ¼ãƒˆç¢ºèªã®ãŸã‚ã®Presenter
class BsHashtagSubMenuPresenter {
    /**
     * Holds the tag, user, view model and caller callback of the open submenu; null while no
     * submenu is shown.
     */
    private val _dialogState = MutableStateFlow<HashtagSubMenuDialogState?>(null)
    val dialogState: StateFlow<HashtagSubMenuDialogState?> = _dialogState.asStateFlow()

    /**
     * Not exposed publicly; only HandleHashtagSubMenuDialog reads it, so the mute dialog appears
     * only where that composable runs.
     */
    private val _confirmMuteDialogState = MutableStateFlow<ConfirmMuteDialogState?>(null)

    /**
     * ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ã‚µãƒ–ãƒ¡ãƒ‹ãƒ¥ãƒ¼ã‚’è¡¨ç¤ºï¼ˆæœ€åˆã®ã‚¿ãƒƒãƒ—å‡¦ç†ï¼‰
     */
    fun showHashtagSubMenu(tag: String, user: ActorDefsProfileViewBasic?, viewModel: BsTimelineViewModel, onDismiss: () -> Unit) {
        MyLog.dd("showHashtagSubMenu: tag=$tag, user=${user?.handle}")

        // ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ã‚µãƒ–ãƒ¡ãƒ‹ãƒ¥ãƒ¼ã‚’è¡¨ç¤º
        _dialogState.value = HashtagSubMenuDialogState(
            tag = tag,
            user = user,
            viewModel = viewModel,
            onDismiss = onDismiss,
        )
    }

    /**
     * ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ãƒŸãƒ¥ãƒ¼ãƒˆç¢ºèªãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã‚’è¡¨ç¤ºï¼ˆ2å›ç›®ã®Blockã‚¤ãƒ™ãƒ³ãƒˆï¼‰
     */
    fun confirmHashtagMute(hashtag: String, viewModel: BsTimelineViewModel) {
        MyLog.dd("confirmHashtagMute: hashtag=$hashtag")

        // ãƒŸãƒ¥ãƒ¼ãƒˆç¢ºèªãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã‚’è¡¨ç¤º
        _confirmMuteDialogState.value = ConfirmMuteDialogState(
            hashtag = hashtag,
            viewModel = viewModel,
        )
    }

    /**
     * ãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã‚’éè¡¨ç¤ºã«ã™ã‚‹
     */
    fun dismissDialog() {
        // Only clears the state; it does not call the caller's onDismiss stored in the state.
        _dialogState.value = null
    }

    /**
     * ãƒŸãƒ¥ãƒ¼ãƒˆç¢ºèªãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã‚’éè¡¨ç¤ºã«ã™ã‚‹
     */
    fun dismissConfirmMuteDialog() {
        _confirmMuteDialogState.value = null
    }

    /**
     * UIè¦ç´ ã‚’å‡¦ç†ã™ã‚‹Composableé–¢æ•°
     * UIå±¤ã‹ã‚‰å‘¼ã³å‡ºã™å¿…è¦ãŒã‚ã‚‹
     */
    @Composable
    fun HandleHashtagSubMenuDialog() {
        // collectAsState recomposes this function whenever either flow changes, which is how
        // setting a state opens or closes a dialog.
        val dialogState = _dialogState.collectAsState()
        val confirmMuteDialogState = _confirmMuteDialogState.collectAsState()
        val theme = Theme.currentTheme

        // ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ã‚µãƒ–ãƒ¡ãƒ‹ãƒ¥ãƒ¼ãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã®è¡¨ç¤º
        dialogState.value?.let { state ->
            HashtagSubMenuDialog(
                hashtag = state.tag,
                loginProfile = state.user,
                model = state.viewModel,
                theme = theme,
                onConfirm = { dismissDialog() },
                onDismiss = { state.onDismiss() },
            )
        }

        // ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ãƒŸãƒ¥ãƒ¼ãƒˆç¢ºèªãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã®è¡¨ç¤º
        val coroutineScope = rememberCoroutineScope()
        // The two states are independent, so the submenu stays in its state while the mute dialog
        // is open; clicking mute does not close it.
        confirmMuteDialogState.value?.let { state ->
            HashtagMuteConfirmDialog(
                hashtag = state.hashtag,
                theme = theme,
                onConfirm = {
                    coroutineScope.launch {
                        // ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ã‚’ãƒŸãƒ¥ãƒ¼ãƒˆ
                        MuteHashtagUseCase2().doHashtagMute(state.hashtag)
                    }

                    dismissConfirmMuteDialog()

                    // ãƒ¡ã‚¤ãƒ³ã®ãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã‚‚é–‰ã˜ã‚‹
                    dismissDialog()
                    dialogState.value?.onDismiss?.invoke()
                },
                onDismiss = {
                    dismissConfirmMuteDialog()
                },
            )
        }
    }
}

/**
 * onConfirm, which clears the presenter state, handles both the outside-tap dismiss and the
 * footer. The caller's onDismiss reaches only the menu items, so closing the dialog without
 * choosing an item never calls it.
 */
@Composable
private fun HashtagSubMenuDialog(
    hashtag: String,
    loginProfile: ActorDefsProfileViewBasic?,
    model: BsTimelineViewModel,
    theme: Theme,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {

    // The items' click handlers run both callbacks, so choosing an item closes the dialog and
    // notifies the caller.
    val menuItems = createHashtagSubMenuItems(hashtag, loginProfile, model, onConfirm, onDismiss)
    FennoRiaMenuDialog(
        title = { FennoRiaTitleRow(title = "#$hashtag", showDivider = true) },
        items = menuItems,
        onDismiss = onConfirm,
        theme = theme,
        footer = { FennoRiaDialogSimpleFooterRow(onConfirm) }
    )
}

/**
 * Composable because it uses remember and stringResource; each click lambda is remembered with its
 * inputs as keys, so a new tag or view model rebuilds it. For tag "kotlin" the titles and queries
 * become "#kotlin".
 */
@Composable
private fun createHashtagSubMenuItems(
    hashtag: String,
    loginProfile: ActorDefsProfileViewBasic?,
    model: BsTimelineViewModel,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
): MutableList<MenuItem> {
    val menuItems = mutableListOf<MenuItem>()

    // Search hashtag
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Search, FuncColor.view),
        title = "#$hashtag",
        onClick = remember(hashtag, model, onConfirm, onDismiss) {
            {
                // Logs before dispatching so the query can be matched with the search that opens.
                MyLog.dd("Search hashtag: #$hashtag")
                // For tag "kotlin" the search query is "#kotlin".
                model.dispatch(BsTimelineViewModel.Effect.ShowSearchActivity("#$hashtag"))
                // onConfirm clears the presenter's submenu state, then onDismiss tells the caller
                // the menu is done.
                onConfirm()
                onDismiss()
            }
        }
    )

    // If the user is logged in
    if (loginProfile != null) {
        // Search with Account
        menuItems.addMenuItem(
            icon = IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.view),
            title = "#$hashtag (User Only)",
            onClick = remember(hashtag, loginProfile, model, onConfirm, onDismiss) {
                {
                    // This item exists only when loginProfile is non-null, so the smart cast makes
                    // handle safe to read here.
                    MyLog.dd("Search hashtag from user: #$hashtag from:${loginProfile.handle}")
                    // With tag "kotlin" and handle "me.example", the query becomes "#kotlin
                    // from:me.example", which limits results to that account.
                    model.dispatch(BsTimelineViewModel.Effect.ShowSearchActivity("#$hashtag from:${loginProfile.handle}"))
                    onConfirm()
                    onDismiss()
                }
            }
        )
    }

    // Post with hashtag
    menuItems.addMenuItem(
        icon = IconResOrUrl.IconRes.from(TPIcons2.Publish, FuncColor.action),
        title = stringResource(Res.string.post_with_hashtag),
        onClick = remember(hashtag, model, onConfirm, onDismiss) {
            {
                // Logs the tag that is being prefilled.
                MyLog.dd("Post with hashtag: #$hashtag")
                // The draft text starts with a space followed by the tag, e.g. " #kotlin".
                model.dispatch(
                    BsTimelineViewModel.Effect.ShowPublishActivity(
                        initialText = " #$hashtag",
                    )
                )
                // Same closing order as the search items.
                onConfirm()
                onDismiss()
            }
        }
    )

    // Mute hashtag
    menuItems.addMenuByAction(
        MenuActionType2.MuteHashtag,
        onClick = remember(hashtag, model) {
            {
                // Unlike the other items, this one calls neither callback, so the submenu stays
                // open under the confirmation.
                MyLog.dd("Mute hashtag: #$hashtag")
                // Passes the tag with its "#" prefix, so the confirmation title and doHashtagMute
                // both get "#kotlin".
                model.hashtagSubMenuPresenter.confirmHashtagMute("#$hashtag", model)
            }
        }
    )
    // Items are added in this order: search, user-only search (only when logged in), post, mute.
    return menuItems
}

/**
 * The message is a single menu item with an empty click handler. OK calls onConfirm, while Cancel
 * and dismissing the dialog both call onDismiss.
 */
@Composable
private fun HashtagMuteConfirmDialog(
    hashtag: String,
    theme: Theme,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The message item itself does nothing when selected
    val menuItems = listOf(
        MenuItem(
            icon = null,
            text = stringResource(Res.string.hashtag_mute_confirm_message),
            onClick = remember { {} }
        )
    )
    // The title shows the hashtag exactly as passed, already prefixed with "#".
    FennoRiaMenuDialog(
        title = { FennoRiaTitleRow(title = hashtag, showDivider = true) },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
        footer = {
            FennoRiaDialogFooterRow(
                firstText = stringResource(Res.string.ok),
                onFirstClick = onConfirm,
                secondText = stringResource(Res.string.cancel),
                onSecondClick = onDismiss
            )
        }
    )
}
