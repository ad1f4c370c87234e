/*
 * Shows a dialog for creating or editing a list and reports the outcome back to the fragment that
 * opened it. The caller uses show(), which registers a result listener on its own child fragment
 * manager and then opens the dialog with account and list arguments. onCreateView rebuilds those
 * arguments, initializes the view model and renders the Compose screen, and onViewCreated then
 * starts the view model's initial loader. When the view model emits a dismiss event, a non-null
 * value is sent back together with the current list title, and the dialog closes.
 */
package com.fennoria.pf_bsky.list_edit_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.R
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport

class BsListEditDialogFragment : AppCompatDialogFragment() {
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }
    internal val viewModel: BsListEditDialogViewModel by viewModels()

    private val logger: MyLogger by lazy { viewModel.logger }
    private val progressSupport = ProgressDialogSupport()

    /**
     * This is the back-key path: with an empty title there is nothing to lose, so the dialog
     * closes at once; otherwise the delegate handles confirmation before dismissing.
     */
    private fun confirmThenDismiss() {
        if (viewModel.listTitle.value.isEmpty()) {
            // 作成するリストの名前が無ければ終了
            dismiss()
            return
        }

        delegate.confirmThenDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Touch-outside cancel is turned off, so the dialog closes only through the back-key path
        // or a dismiss event.
        delegate.disableCancelOnTouchOutside()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The handler is registered for each view and removed again in onDestroyView.
        delegate.setBackKeyEvent { confirmThenDismiss() }

        // アカウント情報
        val accountIdStr = arguments?.getString(ARG_KEY_ACCOUNT_ID)
            ?: ""
        val instanceNameStr = arguments?.getString(ARG_KEY_ACCOUNT_INSTANCE_NAME)
            ?: ""
        // Missing arguments fall back to empty strings, so AccountIdWIN.of always receives two
        // non-null strings.
        val accountIdWin = AccountIdWIN.of(accountIdStr, instanceNameStr)

        // 管理対象のリストのURI
        val editListUri = arguments?.getString(ARG_KEY_EDIT_LIST_URI)

        // This must run before content composes, because the screen reads the view model; a null
        // list URI is passed on unchanged.
        viewModel.initialize(accountIdWin, editListUri)

        return content {
            MaterialTheme {
                composeScreen()
            }
        }
    }

    @Composable
    private fun composeScreen() {
        BsListEditDialogScreen(
            model = viewModel
        )

        // Keying on Unit starts this collection once and keeps it running while the composable
        // stays in composition. A null event only dismisses the dialog, while a non-null event is
        // returned as the URI, with the title read at that moment.
        LaunchedEffect(Unit) {
            viewModel.dismissEvent.collect { event ->
                if (event != null) {
                    val resultBundle = bundleOf(
                        RESULT_KEY_CREATED_OR_EDITED_LIST_URI to event,
                        RESULT_KEY_CREATED_OR_EDITED_LIST_NAME to viewModel.listTitle.value
                    )
                    // The parent fragment manager here is the caller's child fragment manager that
                    // show() used, which is where the listener is waiting.
                    parentFragmentManager.setFragmentResult(REQUEST_KEY, resultBundle)
                }
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        delegate.clearBackKeyEvent()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        delegate.fixDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.startInitialLoader()
    }

    companion object {
        /**
         * The key is fixed, so a later show() on the same manager replaces the listener registered
         * by an earlier call.
         */
        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_CREATED_OR_EDITED_LIST_URI =
            "result_key_created_or_edited_list_uri"
        private const val RESULT_KEY_CREATED_OR_EDITED_LIST_NAME =
            "result_key_created_or_edited_list_name"
        const val ARG_KEY_ACCOUNT_ID = "account_id"
        const val ARG_KEY_ACCOUNT_INSTANCE_NAME = "account_instance_name"
        const val ARG_KEY_EDIT_LIST_URI = "editListUri"

        fun show(
            fragment: Fragment,
            editListUri: String?,
            accountIdWin: AccountIdWIN,
            setListResult: (result: String?, resultName: String?) -> Unit
        ) {
            val bsListEditDialogFragment = newInstance(accountIdWin, editListUri)

            // 呼び出し元に結果を返す
            val childFragmentManager = fragment.childFragmentManager
            // The listener is bound to the caller's view lifecycle, so the caller must have a view
            // when show() runs.
            childFragmentManager.setFragmentResultListener(REQUEST_KEY, fragment.viewLifecycleOwner) { requestKey, bundle ->
                if (requestKey != REQUEST_KEY) return@setFragmentResultListener
                val resultUri = bundle.getString(RESULT_KEY_CREATED_OR_EDITED_LIST_URI)
                val resultName = bundle.getString(RESULT_KEY_CREATED_OR_EDITED_LIST_NAME)
                setListResult(resultUri, resultName)
            }

            bsListEditDialogFragment.show(childFragmentManager, BsListEditDialogFragment::class.simpleName)
        }

        private fun newInstance(
            accountIdWin: AccountIdWIN,
            editListUri: String?
        ): BsListEditDialogFragment {
            return BsListEditDialogFragment().apply {
                setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragment)
                arguments = bundleOf(
                    ARG_KEY_ACCOUNT_ID to accountIdWin.accountId.rawValue,
                    ARG_KEY_ACCOUNT_INSTANCE_NAME to accountIdWin.instanceName.rawValue,
                    ARG_KEY_EDIT_LIST_URI to editListUri
                )
            }
        }
    }
}
