/*
 * Shows a Compose account list in a dialog and hands the chosen account back to the host activity
 * through the fragment result API. show() builds the fragment with its arguments, registers a
 * result listener on the activity's supportFragmentManager under a fixed request key, then shows
 * the dialog. The fragment passes its arguments to the view model in onCreateView, renders
 * uiState, and starts the view model's loader in onViewCreated. While resumed it collects view
 * model effects and exceptions. A Selected effect sends the account as a JSON string, and a
 * Dismiss effect sends an empty bundle, which the listener treats as dismissal.
 */
package com.fennoria.core_compose.account_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.Theme
import com.fennoria.domain.fromJson2
import com.fennoria.domain.toJson2
import com.fennoria.ui_core.util.CoroutineUtil
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * シンプルアカウント選択ダイアログ(Compose版)
 */
class SimpleAccountListDialogFragment : AppCompatDialogFragment() {
    /**
     * Created lazily on first use, which is the size fix in onStart.
     */
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }
    val viewModel: SimpleAccountListViewModel by viewModels()
    internal val logger by lazy { viewModel.logger }

    //region Compose UI

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // 引数読み出し
        viewModel.loadArgs(arguments)

        // content builds a ComposeView for this fragment; collectAsState makes AccountListScreen
        // recompose whenever the view model's uiState emits.
        return content {
            MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
                val uiState = viewModel.uiState.collectAsState()
                val listener = viewModel.listener
                AccountListScreen(
                    uiState = uiState.value,
                    listener = listener,
                )
            }
        }
    }
    //endregion

    override fun onStart() {
        super.onStart()

        // This runs on every start, so the size is applied again when the dialog comes back from
        // the background.
        delegate.fixDialogSize()
    }

    /**
     * The collectors are registered before the loader starts, but collection only begins once the
     * view is RESUMED, so effects emitted earlier reach them only if the view model's flows keep
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModel連携の開始
        collectFlows()

        // データ読み込みの開始
        viewModel.startInitialLoader()
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both inner collectors are cancelled when the view leaves RESUMED and are relaunched
            // on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Effect
                launch {
                    viewModel.effect.collect { effect -> executeEffect(effect) }
                }
                launch {
                    viewModel.exceptionOccurred.collect {
                        logger.ee(it)
                        // Each exception is logged first and then shown as the shared error toast
                        // or dialog, using the fragment's current context.
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, it, null)
                    }
                }
            }
        }
    }

    private fun executeEffect(effect: SimpleAccountListViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is SimpleAccountListViewModel.Effect.Dismiss -> {
                logger.ii("アカウント一覧を閉じる")
                // The empty bundle has no RESULT_KEY_SELECTED_WITH_ACCOUNT, so the listener
                // registered in show() takes its onDismissed branch.
                parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle())
                dismiss()
            }
            is SimpleAccountListViewModel.Effect.Selected -> {
                logger.ii("アカウント選択: ${effect.account.screenNameWIN}")
                val bundle = Bundle()
                // The account goes out as toJson2().toString() and is rebuilt in show() by
                // parseToJsonElement followed by TPAccount.fromJson2.
                bundle.putString(
                    RESULT_KEY_SELECTED_WITH_ACCOUNT,
                    effect.account.toJson2().toString()
                )
                // setFragmentResult is given REQUEST_KEY and the bundle, which is the key the listener registered
                // in show() filters on; dismiss() follows, so the result is sent before the dialog
                // closes.
                parentFragmentManager.setFragmentResult(REQUEST_KEY, bundle)
                dismiss()
            }
        }
    }

    companion object {
        /**
         * This key is private, so results reach a caller only through the listener that show()
         * registers.
         */
        private const val REQUEST_KEY = "request_key_simple_account_list_dialog"
        private const val RESULT_KEY_SELECTED_WITH_ACCOUNT = "result_key_selected_with_account"
        const val ARG_KEY_TITLE = "arg_key_title"
        const val ARG_KEY_SELECTABLE_ACCOUNTS = "arg_key_selectable_accounts"
        const val ARG_KEY_CURRENT_ACCOUNT_ID_WIN = "arg_key_current_account_id_win"
        const val ARG_KEY_SERVICE_TYPES = "arg_key_service_types"

        /**
         * The listener is tied to host's lifecycle and registered under REQUEST_KEY; the
         * FragmentManager keeps one listener per key, so calling show() again replaces the earlier
         * callbacks.
         */
        fun show(
            host: FragmentActivity,
            title: String?,
            selectableAccounts: List<AccountIdWIN>?,
            currentAccountIdWin: AccountIdWIN?,
            serviceTypes: List<ServiceType>,
            onSelected: (TPAccount) -> Unit,
            onDismissed: (() -> Unit)? = null,
        ) {
            newInstance(
                title,
                selectableAccounts,
                currentAccountIdWin,
                serviceTypes,
            ).also { newDialog ->
                host.supportFragmentManager.let { fragmentManager ->
                    fragmentManager.setFragmentResultListener(REQUEST_KEY, host) { requestKey, bundle ->
                        if (requestKey == REQUEST_KEY) {
                            if (bundle.containsKey(RESULT_KEY_SELECTED_WITH_ACCOUNT)) {
                                val jsonString = bundle.getString(RESULT_KEY_SELECTED_WITH_ACCOUNT)
                                // If the string is null, parsing falls back to an empty JSON
                                // object, and that object is what fromJson2 receives.
                                val account = TPAccount.fromJson2(Json.parseToJsonElement(jsonString ?: "{}").jsonObject)
                                onSelected(account)
                            } else {
                                onDismissed?.invoke()
                            }
                        }
                    }
                    // The dialog is shown on the same manager that holds the listener, and
                    // parentFragmentManager inside the fragment sends its result there.
                    newDialog.show(fragmentManager, "SimpleAccountListDialogFragment")
                }
            }
        }

        private fun newInstance(
            title: String?,
            selectableAccounts: List<AccountIdWIN>?,
            currentAccountIdWin: AccountIdWIN?,
            serviceTypes: List<ServiceType>,
        ): SimpleAccountListDialogFragment {
            // Each selectable account and the current account ID are stored as kotlinx JSON
            // strings, and service types as their raw values; null lists and IDs are stored as
            // null, and loadArgs receives this bundle in onCreateView.
            return SimpleAccountListDialogFragment().apply {
                arguments = bundleOf(
                    ARG_KEY_TITLE to title,
                    ARG_KEY_SELECTABLE_ACCOUNTS to selectableAccounts?.map { Json.encodeToString(it) }?.toTypedArray(),
                    ARG_KEY_CURRENT_ACCOUNT_ID_WIN to currentAccountIdWin?.let { Json.encodeToString(it) },
                    ARG_KEY_SERVICE_TYPES to serviceTypes.map { it.rawValue }.toTypedArray(),
                )
            }
        }
    }
}
