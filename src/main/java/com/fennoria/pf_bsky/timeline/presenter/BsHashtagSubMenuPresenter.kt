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

// ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ã‚µãƒ–ãƒ¡ãƒ‹ãƒ¥ãƒ¼è¡¨ç¤ºã¨ãƒŸãƒ¥ãƒ¼ãƒˆç¢ºèªã®ãŸã‚ã®Presenter
class BsHashtagSubMenuPresenter {
    /**
     * Null means no submenu is shown; a non-null value carries everything the dialog needs,
     * including the caller's dismiss callback.
     */
    private val _dialogState = MutableStateFlow<HashtagSubMenuDialogState?>(null)
    val dialogState: StateFlow<HashtagSubMenuDialogState?> = _dialogState.asStateFlow()

    /**
     * Kept private and only read inside HandleHashtagSubMenuDialog, so the confirm dialog can
     * appear only where that composable is placed.
     */
    private val _confirmMuteDialogState = MutableStateFlow<ConfirmMuteDialogState?>(null)

    /**
     * ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ã‚µãƒ–ãƒ¡ãƒ‹ãƒ¥ãƒ¼ã‚’è¡¨ç¤ºï¼ˆæœ€åˆã®ã‚¿ãƒƒãƒ—å‡¦ç†ï¼‰
     */
    fun showHashtagSubMenu(tag: String, user: ActorDefsProfileViewBasic?, viewModel: BsTimelineViewModel, onDismiss: () -> Unit) {
        // Replaces any submenu already showing; the previous state's onDismiss is dropped without
        // being called.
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
        // The muted tag is taken from this state at confirm time, not from the submenu state.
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
        // Setting null removes the submenu on the next recomposition; the stored onDismiss is not
        // called here, callers that need it invoke it themselves.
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
        // Collecting both flows here makes each dialog appear or vanish whenever its state is set
        // or cleared from outside composition.
        val dialogState = _dialogState.collectAsState()
        val confirmMuteDialogState = _confirmMuteDialogState.collectAsState()
        val theme = Theme.currentTheme

        // ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ã‚µãƒ–ãƒ¡ãƒ‹ãƒ¥ãƒ¼ãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã®è¡¨ç¤º
        dialogState.value?.let { state ->
            HashtagSubMenuDialog(
                hashtag = state.tag,
                user = state.user,
                viewModel = state.viewModel,
                theme = theme,
                onMute = { dismissDialog() },
                onDismiss = { state.onDismiss() },
            )
        }

        // ãƒãƒƒã‚·ãƒ¥ã‚¿ã‚°ãƒŸãƒ¥ãƒ¼ãƒˆç¢ºèªãƒ€ã‚¤ã‚¢ãƒ­ã‚°ã®è¡¨ç¤º
        val coroutineScope = rememberCoroutineScope()
        // The confirm dialog is independent of the submenu state, so both can be shown at once;
        // confirming closes both, cancelling closes only the confirm dialog.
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
                onCancel = {
                    dismissConfirmMuteDialog()
                },
            )
        }
    }
}
