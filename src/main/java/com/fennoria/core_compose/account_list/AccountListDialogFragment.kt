/*
 * Shows an account list, drawn with Compose, inside a dialog and turns the view model's effects
 * into actions on the host activity. onCreateView hands the arguments to AccountListViewModel and
 * sets the Compose content. onViewCreated starts collecting flows before it starts the initial
 * loader. Each effect does one of three things: it refreshes the activity's tab state and
 * dismisses, it passes an account to the activity-scoped view model, or it opens a presenter from
 * MainUseCaseProvider. Some of those presenters reload the list through a callback.
 */
package com.fennoria.core_compose.account_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import com.fennoria.main_usecase_api.MainUseCaseProvider
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AccountListDialogFragment : AppCompatDialogFragment() {
    /**
     * Built lazily, so the delegate is first created when onStart calls it.
     */
    private val delegate by lazy {
        ComposeDialogFragmentDelegate(this)
    }
    private val viewModel: AccountListViewModel by viewModels()
    private val activityViewModel: MainActivityViewModelImpl by activityViewModels()
    private val mainUseCaseProvider: MainUseCaseProvider by inject()
    /**
     * Read from the view model on first use, so the logger shares the view model's instance.
     */
    internal val logger by lazy { viewModel.logger }

    private fun collectFlows() {
        // Scoped to the view lifecycle, so collection ends when the view is destroyed.
        // repeatOnLifecycle cancels both child collectors when the screen leaves RESUMED and
        // starts them again on the next resume.
        viewLifecycleOwner.lifecycleScope.launch {
            // 画面表示中のみ
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect {
                        executeEffect(it)
                    }
                }
                launch {
                    viewModel.exceptionOccurred.collect { e ->
                        logger.ee(e)
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, e, null)
                    }
                }
            }
        }
    }

    /**
     * Called only from the effect collector, so it runs while the view is resumed.
     */
    private fun executeEffect(effect: AccountListViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is AccountListViewModel.Effect.Dismiss -> {
                logger.ii("アカウント一覧を閉じる")
                // The cast requires the host activity to implement FennoRiaInterface; any other
                // host throws ClassCastException here.
                val tpi = activity as FennoRiaInterface
                // Rebuilds the side menu tabs and recolours the tab strip for the current tab. It
                // then notifies the pager before dismissing, so the activity reflects any account
                // changes made in the list.
                tpi.viewModel.setupSideMenuTabList()
                tpi.viewModel.pagerTabStripColorUpdated.value = tpi.viewModel.currentTab
                tpi.viewModel.notifyPagerDataSetChanged.call()
                dismiss()
            }

            is AccountListViewModel.Effect.RebootWithAccount -> {
                logger.ii("アカウント変更＆再起動: ${effect.account.screenNameWIN}")
                // The dialog stays open here. The chosen account is only assigned to the
                // activity-scoped view model's changeAccountAndReboot value.
                activityViewModel.changeAccountAndReboot.value = effect.account
            }

            is AccountListViewModel.Effect.AddAccount -> {
                logger.ii("アカウント追加")
                mainUseCaseProvider.showAddAccountPresenter(requireActivity())
            }

            is AccountListViewModel.Effect.Reorder -> {
                logger.ii("ソート")
                // Launched on the main dispatcher within the view lifecycle. Once the reorder
                // dialog calls back, the list is loaded again so it shows the new order.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    mainUseCaseProvider.showReorderDialog(requireActivity()) {
                        viewModel.startInitialLoader(requireContext())
                    }
                }
            }

            is AccountListViewModel.Effect.ShowAccountSubMenu -> {
                logger.ii("アカウントサブメニュー")
                mainUseCaseProvider.showAccountSubMenuPresenter(
                    activity = requireActivity(),
                    index = effect.index,
                    account = effect.account,
                    reboot = {
                        viewModel.startInitialLoader(requireContext())
                    },
                )
            }
        }
    }

    companion object {
        private fun newInstance(): AccountListDialogFragment {
            // An empty bundle, so loadArgs receives non-null arguments.
            val args = bundleOf()
            return AccountListDialogFragment().apply {
                arguments = args
            }
        }

        fun show(target: Fragment) {
            // Attached to the target's child fragment manager, with the class's simple name as the
            // tag.
            newInstance().show(target.childFragmentManager, AccountListDialogFragment::class.java.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before the content is set, so the view model has its arguments before
        // AccountListScreen first composes.
        viewModel.loadArgs(arguments)

        return content {
            MaterialTheme(Theme.currentTheme.getColorScheme()) {
                AccountListScreen(
                    viewModel = viewModel,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Called after super.onStart, once the dialog has been shown.
        delegate.fixDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is registered before the loader starts, on every view creation.
        collectFlows()
        viewModel.startInitialLoader(requireContext())
    }
}
