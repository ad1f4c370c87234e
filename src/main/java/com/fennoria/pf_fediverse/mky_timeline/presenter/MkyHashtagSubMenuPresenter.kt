package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import com.fennoria.domain.Theme
import com.fennoria.pf_core.MuteHashtagUseCase2
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import iw.b_2
import jp.quasatro.util.MyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Misskeyハッシュタグサブメニューダイアログのプレゼンター。
 *
 * サブメニューダイアログとハッシュタグミュート確認ダイアログの状態を管理する。
 */
class MkyHashtagSubMenuPresenter {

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
        val state = _dialogState.collectAsState()
        val confirmMuteState = _confirmMuteDialogState.collectAsState()

        val theme = Theme.getCurrentTheme()

        // A null state means no submenu is shown. The confirm dialog below is driven by its own
        // flow, so it can stay open after the submenu closes.
        state.value?.let { s ->
            MkyHashtagSubMenuDialog(
                tag = s.tag,
                user = s.user,
                viewModel = s.viewModel,
                theme = theme,
                onDismiss = { dismissDialog() },
                onOpenUrl = { s.onDismiss() },
            )
        }

        val coroutineScope = rememberCoroutineScope()

        confirmMuteState.value?.let { cms ->
            MkyHashtagMuteConfirmDialog(
                hashtag = cms.hashtag,
                theme = theme,
                onConfirm = {
                    coroutineScope.launch {
                        // Runs after the dialogs below have closed, because launch returns at
                        // once. The coroutine belongs to this composition, so leaving it can
                        // cancel the mute before it finishes.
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
        // Overwrites any pending confirmation, so at most one mute dialog is shown.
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
        user: b_2?,
        viewModel: MkyTimelineViewModel,
        onDismiss: () -> Unit,
    ) {
        MyLog.dd("showHashtagSubMenu: tag=$tag, user=${user?.k()}")
        // Replaces any open submenu state, so the latest tag wins.
        _dialogState.value = MkyHashtagSubMenuDialogState(tag, user, viewModel, onDismiss)
    }
}
