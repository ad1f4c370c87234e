/*
 * Shows the account list as a dialog whose body is a Compose screen driven by
 * AccountManagerViewModel. The screen renders uiState and reports user actions to the view model's
 * listener. The view model answers with Effect values, which this fragment collects and turns into
 * host-activity work: dismissing, switching account, adding, reordering or opening a per-account
 * submenu. Errors from exceptionOccurred are logged and shown as a common error message. Loading
 * starts in onViewCreated, and the reorder and submenu callbacks rerun the same loader so the list
 * reflects their changes.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AccountManagerDialogFragment : AppCompatDialogFragment() {
    companion object {
        /**
         * The arguments are an empty Bundle, which onCreateView still passes to loadArgs.
         */
        private fun newInstance(): AccountManagerDialogFragment {
            val args = Bundle()

            val fragment = AccountManagerDialogFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The dialog is added to the target's child fragment manager, so it belongs to that
         * fragment rather than to the activity.
         */
        fun show(target: Fragment) {
            val parentFragmentManager = target.childFragmentManager
            val dialog = newInstance()
            dialog.show(parentFragmentManager, "AccountListDialogFragment")
        }
    }

    val viewModel: AccountManagerViewModel by viewModels()
    /**
     * This view model is activity-scoped, so it is the same instance the host activity holds, and
     * values written here reach the activity.
     */
    private val activityViewModel: MainActivityViewModelImpl by activityViewModels()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }
    /**
     * The logger is lazy, so its first use also creates the view model.
     */
    internal val logger: MyLogger by lazy { viewModel.logger }

    private fun collectFlows() {
        // The collectors are tied to the view lifecycle. repeatOnLifecycle cancels both when the
        // view drops below RESUMED and restarts them on the next resume, so effects and errors are
        // handled only while the dialog is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect { effect ->
                        executeEffect(effect)
                    }
                }
                launch {
                    viewModel.exceptionOccurred.collect {
                        logger.ee(it)
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, it, null)
                    }
                }
            }
        }
    }

    private fun executeEffect(effect: AccountManagerViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            // 閉じる
            is AccountManagerViewModel.Effect.Dismiss -> {
                run {
                    logger.ii("アカウント一覧を閉じる")
                    // The host activity must implement FennoRiaInterface, or this cast throws.
                    val tpi = activity as FennoRiaInterface

                    // Refreshes the activity's side menu, tab strip colour and tab title before
                    // dismissing the dialog.
                    tpi.viewModel.setupSideMenuTabList()
                    tpi.viewModel.pagerTabStripColorUpdated.value = tpi.viewModel.currentTab
                    tpi.viewModel.updateTabTitle()
                    dismiss()
                }
            }
            // 選択したアカウントに変更して再起動
            is AccountManagerViewModel.Effect.RebootWithAccount -> {
                logger.ii("アカウント変更＆再起動: ${effect.account.screenNameWIN}")
                // The account is handed to the activity-scoped view model instead of rebooting
                // here; this branch does not dismiss the dialog.
                activityViewModel.changeAccountAndReboot.value = effect.account
            }
            // アカウントの追加
            is AccountManagerViewModel.Effect.AddAccount -> {
                logger.ii("アカウント追加")
                mainUseCaseProvider.showAddAccountPresenter(requireActivity())
            }
            // 並べ替え
            is AccountManagerViewModel.Effect.Reorder -> {
                logger.ii("ソート")
                // The dialog is launched in the view's scope on Main. Its callback reloads the
                // list through requireContext, which throws if the fragment is detached by then.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    mainUseCaseProvider.showReorderDialog(requireActivity()) {
                        viewModel.startInitialLoader(requireContext())
                    }
                }
            }
            // アカウントサブメニュー表示
            is AccountManagerViewModel.Effect.ShowAccountSubMenu -> {
                logger.ii("アカウントサブメニュー")
                // Opens the submenu for the account at effect.index, and the trailing lambda
                // reloads the list afterwards.
                mainUseCaseProvider.showAccountSubMenuPresenter(
                    requireActivity(),
                    effect.index,
                    effect.account
                ) {
                    // アカウント情報を再取得
                    viewModel.startInitialLoader(requireContext())
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel.loadArgs(arguments)
        // content builds a Compose-backed view. The theme is read from Theme.currentTheme during
        // composition, and collectAsState recomposes the screen each time uiState emits.
        return content {
            val colorScheme = Theme.currentTheme.getColorScheme()
            MaterialTheme(colorScheme = colorScheme) {
                val uiState by viewModel.uiState.collectAsState()
                AccountListScreen(
                    uiState = uiState,
                    listener = viewModel.listener,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs after super.onStart, where DialogFragment shows its dialog window.
        delegate.fixDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectFlows()

        // The loader runs on every view creation, so a recreated view loads the list again.
        viewModel.startInitialLoader(requireContext())
    }

}
