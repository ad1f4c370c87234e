/*
 * Shows the account list as a Compose dialog and turns user actions into work done by the host
 * activity and use-case provider. The view model owns all screen state; onCreateView renders it
 * from state flows and routes every screen callback back into the view model. The view model
 * replies with Effect values, which collectFlows gathers while the view is resumed and
 * executeEffect carries out: dismissing, rebooting with another account, adding, reordering,
 * deleting, re-authenticating or showing server info. Reorder and delete reload the list through
 * startInitialLoader when they finish.
 */
package com.fennoria.core_compose.account_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core.api.FediverseFunctionProvider
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.account_list.AndroidAccountManagerViewModel.Effect
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Opened only through the companion show method, which attaches it as a child of the calling
 * fragment.
 */
class AndroidAccountManagerDialogFragment : AppCompatDialogFragment() {
    val viewModel: AndroidAccountManagerViewModel by viewModels()
    /**
     * Lazy because the view model cannot be reached before the fragment is attached.
     */
    private val logger: MyLogger by lazy { viewModel.logger }
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }

    // ViewModelを保持（監視用）
    private val activityViewModel: MainActivityViewModelImpl by activityViewModels()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()

    // FediverseFunction（オプション）
    private val fediverseFunctionProvider: FediverseFunctionProvider? by lazy {
        // Stays null when no provider is registered with Koin, so server info is optional. The
        // activity lambda is only evaluated when the provider asks for it.
        getKoin().getOrNull<FediverseFunctionProvider> { parametersOf(logger, { requireActivity() }) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 引数の読み込み
        viewModel.loadArgs(arguments)

        // Each collectAsState below recomposes this tree when its flow emits, so the dialogs
        // follow the view model's state with no manual refresh.
        return content {
            // テーマ
            val colorScheme = Theme.currentTheme.getColorScheme()
            MaterialTheme(colorScheme = colorScheme) {
                // stateFlow
                val uiState by viewModel.uiState.collectAsState()

                val listener = viewModel.listener

                val showSubMenuDialog by viewModel.showSubMenuDialog.collectAsState()
                val selectedAccount by viewModel.selectedAccount.collectAsState()
                val showDeleteConfirmDialog by viewModel.showDeleteConfirmDialog.collectAsState()

                // The screen holds no state of its own: sub-menu and delete-confirm visibility and
                // the chosen account come from view model flows, and every click goes back through
                // view model references.
                AccountListScreen(
                    uiState = uiState,
                    listener = listener,
                    showSubMenuDialog = showSubMenuDialog,
                    subMenuAccount = selectedAccount,
                    onSubMenuDismiss = viewModel::dismissSubMenu,
                    onShowDeleteConfirmDialog = viewModel::showDeleteConfirm,
                    onReAuthAccountClick = viewModel::onReAuthAccountClick,
                    onChangeAccountAliasClick = viewModel::onChangeAccountAliasClick,
                    onChangeAccountColorClick = viewModel::onChangeAccountColorClick,
                    onShowInstanceInfoClick = viewModel::onShowInstanceInfoClick,
                    onShowServerInfoClick = viewModel::onShowServerInfoClick,
                    onReloadIconClick = viewModel::onReloadIconClick,
                    onShowJsonClick = viewModel::onShowJsonClick,
                    showDeleteConfirmDialog = showDeleteConfirmDialog,
                    onDeleteConfirmDialogDismiss = viewModel::dismissDeleteConfirm,
                    onDeleteConfirmDialogOkClick = viewModel::onDeleteAccountConfirm
                )

                // アカウントエイリアス変更ダイアログハンドリング
                viewModel.accountAliasEditPresenter.HandleChangeAccountAliasDialog(
                    onAccountAliasChanged = viewModel::onAccountAliasChanged
                )

                // アカウントカラー変更ダイアログハンドリング
                viewModel.accountColorEditPresenter.HandleAccountColorEditDialog(
                    onAccountColorChanged = viewModel::onAccountColorChanged
                )

                // JSONビューア起動ダイアログハンドリング
                viewModel.jsonViewerPresenter.Handle({})
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart because the dialog window exists by then, so its size can be set.
        delegate.fixDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collectors are started before the first load so that effects and errors from that load
        // have a consumer.
        collectFlows()

        // ViewModel側の定義するメソッドを使用してデータ読み込み開始
        viewModel.startInitialLoader(requireContext())
    }

    private fun collectFlows() {
        // ViewModel の effect を収集
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view leaves RESUMED and restarted when it
            // returns, so no effect is handled while the dialog is paused or after its view is
            // destroyed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect { effect ->
                        executeEffect(effect)
                    }
                }
                launch {
                    viewModel.exceptionOccurred.collect { e ->
                        logger.ee(e)
                        // Every exception from the view model is logged and then reported to the
                        // user through the shared toast-or-dialog helper.
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(
                            context,
                            e,
                            null
                        )
                    }
                }
            }
        }
    }

    private fun executeEffect(effect: Effect) {
        logger.dd { "effect: $effect" }
        // The when has no else branch, so a new Effect subtype must get a branch here.
        when (effect) {
            is Effect.Dismiss -> {
                logger.ii("アカウント一覧を閉じる")
                // The hosting Activity must implement FennoRiaInterface, or this cast throws
                // ClassCastException.
                val pane = activity as FennoRiaInterface
                // The host tab UI is refreshed before dismissing, so aliases or colors edited here
                // show up once the dialog closes.
                pane.viewModel.setupSideMenuTabList()
                // タブストリップの色反映
                pane.viewModel.pagerTabStripColorUpdated.value = pane.viewModel.currentTabIndex
                // タブ名反映
                pane.viewModel.updateTabTitle()
                dismiss()
            }
            is Effect.RebootWithAccount -> {
                logger.ii("アカウント変更＆再起動: ${effect.account.screenNameWIN}")
                // Only sets a value on the activity-scoped view model. The host that observes it
                // does the switch and reboot, so this dialog is not dismissed here.
                activityViewModel.changeAccountAndReboot.value = effect.account
            }
            is Effect.AddAccount -> {
                logger.ii("アカウント追加")
                mainUseCaseProvider.showAddAccountPresenter(requireActivity())
            }
            is Effect.Reorder -> {
                logger.ii("ソート")
                // Launched on the view lifecycle scope, so the reorder dialog is not started once
                // the view is gone.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    mainUseCaseProvider.showReorderDialog(requireActivity()) {
                        // The list is reloaded after reordering so the new order is shown.
                        viewModel.startInitialLoader(requireContext())
                    }
                }
            }
            is Effect.DeleteAccount -> {
                logger.ii("アカウント削除: ${effect.account.screenNameWIN}")
                mainUseCaseProvider.deleteAccount(requireActivity(), effect.account) {
                    // The list is reloaded from the callback, so it changes only after deletion
                    // finishes.
                    viewModel.startInitialLoader(requireContext())
                }
            }
            is Effect.ReAuthAccount -> {
                logger.ii("アカウント再認証: ${effect.account.screenNameWIN}")
                // Nothing reloads the list afterwards; it keeps the state it had before
                // re-authentication.
                mainUseCaseProvider.refreshAccessToken(requireContext(), effect.account)
            }
            is Effect.ShowServerInfo -> {
                logger.ii("サーバー情報表示: ${effect.account.instanceName}")
                // Does nothing when no FediverseFunctionProvider was resolved.
                fediverseFunctionProvider?.showServerInfo(effect.account)
            }
        }
    }


    companion object {
        private fun newInstance(): AndroidAccountManagerDialogFragment {
            return AndroidAccountManagerDialogFragment().apply {
                // An empty Bundle keeps arguments non-null for loadArgs.
                arguments = Bundle(0)
            }
        }

        fun show(fragment: androidx.fragment.app.Fragment) {
            val dialog = newInstance()
            // Uses the caller's child fragment manager, so the dialog's lifecycle follows that
            // fragment.
            dialog.show(fragment.childFragmentManager, "AccountListDialogFragment")
        }
    }
}
