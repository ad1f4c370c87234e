/*
 * Shows a Compose dialog for creating or editing a list and hands the resulting list id and title
 * back to the fragment that opened it. The companion's show() registers a result listener on the
 * target's child fragment manager, then shows the dialog there with arguments built by
 * newInstance. The view model reads those arguments when the view is created, and the screen and
 * progress state come from it. Once the view exists, its flows are collected while the dialog is
 * resumed and the initial loader starts. A null dismiss event asks for confirmation before
 * closing, and a non-null one posts the result and closes.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.R
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch

class MkyListEditDialogFragment : AppCompatDialogFragment() {
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }
    private val viewModel by viewModels<MkyListEditDialogFragmentViewModel>()
    /**
     * Lazy, so the view model is not reached until the logger is first used.
     */
    private val logger: MyLogger by lazy { viewModel.logger }

    private val progressSupport = ProgressDialogSupport()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Stops a touch outside the dialog from closing it, so an unsaved title is not lost that
        // way.
        delegate.disableCancelOnTouchOutside()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        delegate.setBackKeyEvent {
            // 戻るキーで閉じる
            confirmThenDismiss()
        }
        // Arguments are handed to the view model before the screen is built, so the screen starts
        // from the requested account and list.
        viewModel.loadArgs(arguments)
        return content {
            MaterialTheme {
                MkyListEditDialogFragmentScreen(viewModel = viewModel)
            }
        }
    }

    override fun onDestroyView() {
        delegate.clearBackKeyEvent()
        // Closes any open progress dialog so it does not outlive the view that showed it.
        progressSupport.close()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the dialog window exists and can be sized.
        delegate.fixDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        collectFlows()

        // Runs after collectFlows so the collectors are already set up when loading starts.
        viewModel.startInitialLoader()
    }

    /**
     * 各種フローの受信処理
     */
    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed; it is cancelled on pause and starts
            // again on resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.dismissEvent.collect { result ->
                        if (result == null) {
                            // 確認して閉じる
                            confirmThenDismiss()
                        } else {
                            // 結果を返して閉じる
                            parentFragmentManager.setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(
                                    RESULT_KEY_CREATED_OR_EDITED_LIST_ID to result,
                                    RESULT_KEY_CREATED_OR_EDITED_LIST_NAME to viewModel.listTitle.value,
                                )
                            )
                            // This dialog was shown on the target's child fragment manager, so
                            // parentFragmentManager is that manager and the listener registered in
                            // show() receives the result.
                            dismiss()
                        }
                    }
                }
                launch {
                    viewModel.exceptionOccurred.collect { e ->
                        logger.ee(e)
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(
                            context,
                            e,
                            viewModel.mTabAccountIdWIN
                        )
                    }
                }
                launch {
                    viewModel.progressMessage.collect { message ->
                        if (message == null) {
                            progressSupport.close()
                        } else {
                            // A non-null message opens the progress dialog or updates its text,
                            // and null closes it.
                            progressSupport.showOrSetMessage(requireContext(), message)
                        }
                    }
                }
            }
        }
    }

    /**
     * 必要に応じて確認ダイアログを表示して閉じる
     */
    private fun confirmThenDismiss() {
        // Example: if the title is "" the dialog closes at once; if it is "Friends" the delegate
        // asks for confirmation first.
        if (viewModel.listTitle.value.isEmpty()) {
            // リスト名が空ならそのまま閉じる
            dismiss()
            return
        }

        delegate.confirmThenDismiss()
    }

    companion object {
        const val ARG_KEY_ACCOUNT_ID = "account_id"
        const val ARG_KEY_ACCOUNT_INSTANCE_NAME = "account_instance_name"
        const val ARG_KEY_EDIT_LIST_ID = "editListId"

        /**
         * The same key is used to post the result and to register the listener in show().
         */
        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_CREATED_OR_EDITED_LIST_ID = "result_key_created_or_edited_list_id"
        private const val RESULT_KEY_CREATED_OR_EDITED_LIST_NAME = "result_key_created_or_edited_list_name"

        fun show(
            target: Fragment,
            editListId: String?, // 編集する場合のみ指定
            tabAccountIdWIN: AccountIdWIN,
            onSuccess: (resultId: String?, resultTitle: String?) -> Unit,
        ) {
            val dialog = newInstance(tabAccountIdWIN, editListId)
            // The listener is tied to the target's view lifecycle, so the target must have a view
            // when this is called.
            target.childFragmentManager.setFragmentResultListener(REQUEST_KEY, target.viewLifecycleOwner) { requestKey, bundle ->
                if (requestKey == REQUEST_KEY) {
                    onSuccess(
                        bundle.getString(RESULT_KEY_CREATED_OR_EDITED_LIST_ID),
                        bundle.getString(RESULT_KEY_CREATED_OR_EDITED_LIST_NAME),
                    )
                }
            }
            dialog.show(target.childFragmentManager, "MkyListEditDialogFragment")
        }

        private fun newInstance(
            tabAccountId: AccountIdWIN,
            editListId: String?,
        ): MkyListEditDialogFragment {
            return MkyListEditDialogFragment().apply {
                // Style and arguments are set before the fragment is shown.
                setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragment)
                // The account id is split into its two raw strings; a null editListId is stored
                // when a new list is being created.
                arguments = bundleOf(
                    ARG_KEY_ACCOUNT_ID to tabAccountId.accountId.rawValue,
                    ARG_KEY_ACCOUNT_INSTANCE_NAME to tabAccountId.instanceName.rawValue,
                    ARG_KEY_EDIT_LIST_ID to editListId,
                )
            }
        }
    }
}
