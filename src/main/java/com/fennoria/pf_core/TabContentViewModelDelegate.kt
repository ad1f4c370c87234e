/*
 * Wires a tab's Compose screen to its TabContentViewModel by launching effects that react to tab
 * changes, tab events, forced-reload requests and reported exceptions. The class field viewModel
 * (tab-level) and the method parameter viewModel (app-level MainViewModel) are different objects,
 * so tab state is always reached through this.viewModel. Exceptions are turned into Compose state
 * that drives either a re-authentication dialog or a generic error dialog. commonCollectFlows must
 * be called from inside a composable so that the effects and remembered state live as long as that
 * composition.
 */
package com.fennoria.pf_core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.fennoria.core.ExceptionToMessageConverter2
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core_compose.FennoRiaErrorDialog
import com.fennoria.ui_core.DBLoadState

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import java.util.concurrent.CancellationException

/**
 * ViewModel 共通処理委譲クラス
 *   onNavigateToLogin: Bluesky 認証エラー時のログイン画面遷移コールバック
 */
class TabContentViewModelDelegate(
    val viewModel: TabContentViewModel,
    private val onNavigateToLogin: (() -> Unit)? = null,
) {
    /**
     * Lazy, so the pager fragment view model is only read the first time something is logged.
     */
    private val logger by lazy {
        viewModel.pagerFragmentViewModel.logger
    }

    @Composable
    fun commonCollectFlows(
        viewModel: MainViewModel,
        forMenuDebug: Boolean = false,
    ) {
        val pagerFragmentViewModel = this.viewModel.pagerFragmentViewModel

        // With forMenuDebug set, neither forced-reload collection nor the reload selection dialog
        // is set up.
        if (!forMenuDebug) {
            LaunchedEffect(pagerFragmentViewModel) {
                // When the pager view model is not a CmpPagerFragmentViewModel, the cast gives
                // null and no reload events are collected.
                val cmpVm = pagerFragmentViewModel as? CmpPagerFragmentViewModel
                cmpVm?.doForceReloadEvent?.onEach {
                    this@TabContentViewModelDelegate.viewModel.reloadSelectionDialogPresenter.show()
                }?.launchIn(this)
            }

            this.viewModel.reloadSelectionDialogPresenter.HandleDialog(this.viewModel)
        }

        // Starts at -1 until the flow emits; each new value restarts the effect below.
        val currentTab by viewModel.currentTabIndexFlow.collectAsState(-1)
        LaunchedEffect(currentTab) {
            if (this@TabContentViewModelDelegate.viewModel.isCurrentFragment()) {
                logger.dd { "タブ変化検出: DBLoadState[${this@TabContentViewModelDelegate.viewModel.dbLoadState.state}]" }
                this@TabContentViewModelDelegate.viewModel.onActivatedOnViewPagerInCompat()
                // onActivatedOnViewPagerInCompat has already run either way; only tabChangedLogic
                // waits until the initial database load has begun.
                if (this@TabContentViewModelDelegate.viewModel.dbLoadState.state == DBLoadState.State.NotYet) {
                    logger.ii("初期ロード前なのでタブ変更処理を実行しない")
                } else {
                    logger.ii("初期ロード済みなのでタブ変更処理を実行する")
                    this@TabContentViewModelDelegate.viewModel.tabChangedLogic()
                }
            }
        }

        val currentTabEventFlow = viewModel.currentTabEventFlow
        LaunchedEffect(currentTabEventFlow) {
            viewModel.currentTabEventFlow.onEach {
                // Events reach every tab that uses this delegate, so only the current tab acts on
                // them.
                if (this@TabContentViewModelDelegate.viewModel.isCurrentFragment()) {
                    logger.dd { "CurrentTabEvent: $currentTab" }
                    this@TabContentViewModelDelegate.viewModel.handleCurrentTabEvent(it)
                } else {
                    logger.dd { "CurrentTabEvent ignored for non-current tab: $currentTab" }
                }
            }.launchIn(this)
        }

        // ──── エラーダイアログ表示 ────
        var showReauthDialog by remember { mutableStateOf(false) }
        // Remembered so the dialog state survives recomposition; the exception handler and the
        // dialog callbacks both write to these.
        var reauthMessage by remember { mutableStateOf("") }
        var showErrorDialog by remember { mutableStateOf(false) }
        var currentException by remember { mutableStateOf<Throwable?>(null) }

        // 例外を検知してダイアログ表示用の状態を更新する
        val provider = koinInject<ServiceFunctionProvider> { parametersOf(MyLogger("")) }
        // Keyed on the pager view model, so collection restarts only if that instance changes.
        LaunchedEffect(pagerFragmentViewModel) {
            (pagerFragmentViewModel as? CmpPagerFragmentViewModel)?.exceptionOccurred?.onEach { ex ->
                ex ?: return@onEach
                // Cancellations are only logged as a warning and never open a dialog.
                if (ex is CancellationException) {
                    logger.ww("キャンセル例外が発生: ${ex.message}")
                    return@onEach
                }
                logger.ee("例外が発生: ${ex.message}", ex)
                // Throwables that are not Exceptions, and any conversion that itself throws, give
                // null here.
                val msg2 = if (ex is Exception) {
                    try {
                        provider.convertExceptionToMessage2(ex)
                    } catch (e: Exception) {
                        logger.ww("BlueskyExceptionToMessageConverter2でエラー:  ${e.message}")
                        null
                    }
                } else {
                    null
                }
                // Only a ReauthDialog result opens the re-auth dialog; null or any other result
                // opens the generic error dialog with the raw exception.
                when (msg2) {
                    is ExceptionToMessageConverter2.Result.ReauthDialog -> {
                        reauthMessage = msg2.message.text
                        showReauthDialog = true
                    }
                    else -> {
                        currentException = ex
                        showErrorDialog = true
                    }
                }
            }?.launchIn(this)
        }

        // Confirming closes the dialog and calls onNavigateToLogin if one was given; cancelling
        // also clears the stored message.
        BlueskyReauthDialog(
            enabled = showReauthDialog,
            accountName = reauthMessage,
            onConfirm = {
                showReauthDialog = false
                onNavigateToLogin?.invoke()
            },
            onCancel = {
                showReauthDialog = false
                reauthMessage = ""
            }
        )

        // Dismissing clears the stored exception as well as hiding the dialog.
        FennoRiaErrorDialog(
            show = showErrorDialog,
            exception = currentException,
            onDismiss = {
                showErrorDialog = false
                currentException = null
            }
        )
    }
}
