package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.pf_fediverse.mky_profile.compose.MkyProfileCopySelectionDialog
import iw.b_2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * その他ユーザーメニュー表示プレゼンター
 */
class MkyProfileUserOtherMenuPresenter(
    private val logger: MyLogger = MyLogger("MkyProfileUserOtherMenuPresenter"),
) {
    // デバッグメニュー表示プレゼンター
    private val debugMenuPresenter = MkyProfileUserDebugMenuPresenter()

    // ユーザー選択コピーダイアログ状態
    data class CopyDialogState(
        val user: b_2,
        val viewModel: MkyProfileViewModel,
    )

    // メニューダイアログ
    private val _dialogState = MutableStateFlow<MkyUserMenuDialogState?>(null)

    // コピーダイアログ
    private val _copyDialogState = MutableStateFlow<CopyDialogState?>(null)

    /**
     * メニューダイアログ表示
     */
    @Composable
    fun HandleUserMenuDialog() {
        // ダイアログ表示
        val dialogState by _dialogState.collectAsState()
        // A null state renders nothing, so setting the flow to null is what closes the dialog;
        // collectAsState recomposes on every change.
        dialogState?.let { state ->
            MkyUserMenuDialog(
                user = state.user,
                viewModel = state.viewModel,
                onDismiss = { dismissDialog() },
                onShowCopyDialog = { showCopyDialog(state.user, state.viewModel) },
                debugMenuPresenter = debugMenuPresenter,
            )
        }
        // デバッグメニュー表示
        debugMenuPresenter.Handle()
    }

    /**
     * ユーザー選択コピーダイアログ表示
     */
    @Composable
    fun HandleCopyDialog() {
        // ダイアログ表示
        val copyDialogState by _copyDialogState.collectAsState()
        // This dialog is independent of the menu dialog state, so opening it from the menu does
        // not close the menu; each is cleared only by its own dismiss.
        copyDialogState?.let { state ->
            MkyProfileCopySelectionDialog(
                user = state.user,
                tabAccountInstanceName = state.viewModel.pagerFragmentViewModel.tabAccountInstanceName,
                onDismiss = { dismissCopyDialog() },
            )
        }
    }

    /**
     * メニューダイアログを表示する
     */
    fun showUserMenu(
        user: b_2,
        viewModel: MkyProfileViewModel,
    ) {
        logger.dd { "showUserMenu: user=@${user.k()}" }
        // Assigning a new state replaces any menu already shown, so only one user menu exists at a
        // time.
        _dialogState.value = MkyUserMenuDialogState(user = user, viewModel = viewModel)
    }

    /**
     * メニューダイアログを閉じる
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    /**
     * コピーダイアログを開く
     */
    fun showCopyDialog(
        user: b_2,
        viewModel: MkyProfileViewModel,
    ) {
        logger.dd { "showCopyDialog: user=@${user.k()}" }
        // The user and view model are captured from the menu state at click time, so the copy
        // dialog keeps them even after the menu is dismissed.
        _copyDialogState.value = CopyDialogState(user = user, viewModel = viewModel)
    }

    /**
     * コピーダイアログを閉じる
     */
    fun dismissCopyDialog() {
        // HandleCopyDialog must be composed somewhere for this state to appear; clearing it only
        // hides the dialog.
        _copyDialogState.value = null
    }

}
