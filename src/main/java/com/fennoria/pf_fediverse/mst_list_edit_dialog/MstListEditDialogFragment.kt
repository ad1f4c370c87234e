/*
 * Hosts the Compose list create/edit screen in a dialog fragment and hands the resulting list id
 * and title back to the caller. show() registers a result listener on the caller's child fragment
 * manager and shows the dialog in that same manager. Because of that, the dialog's
 * parentFragmentManager is the manager where the listener waits. When the view is created, the
 * bundle arguments are loaded into the view model and the screen is set as Compose content. While
 * the view is resumed, the fragment collects three view model flows: dismiss events, errors and
 * progress messages. Back presses and cancel events both pass through confirmThenDismiss.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog

import androidx.compose.material.MaterialTheme
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.runtime.Composable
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
import torvanix.api.entity.MstListRepliesPolicy

/**
 * Reads the arguments written by newInstance. The keys are repeated here as literals, so they must
 * stay equal to the ARG_KEY constants. A null bundle or a missing account key becomes an empty
 * string before AccountIdWIN.of, while a missing edit list id stays null.
 */
fun loadArgs(viewModel: MstListEditDialogViewModel, bundle: Bundle?) {
    val accountIdInDb = bundle?.getString("account_id").orEmpty()
    val accountInstanceName = bundle?.getString("account_instance_name").orEmpty()
    val accountIdWIN = AccountIdWIN.of(accountIdInDb, accountInstanceName)
    viewModel.loadArgs(
        win = accountIdWIN,
        mEditListId = bundle?.getString("editListId"),
    )
}


/**
 * リスト作成・編集ダイアログ
 * */
class MstListEditDialogFragment : AppCompatDialogFragment() {

    companion object {
        const val ARG_KEY_ACCOUNT_ID = "account_id"
        const val ARG_KEY_ACCOUNT_INSTANCE_NAME = "account_instance_name"
        const val ARG_KEY_EDIT_LIST_ID = "editListId"

        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_CREATED_OR_EDITED_LIST_ID = "result_key_created_or_edited_list_id"
        private const val RESULT_KEY_CREATED_OR_EDITED_LIST_NAME = "result_key_created_or_edited_list_name"

        /**
         * The listener is bound to the caller's view lifecycle, so this must be called while the
         * caller has a view. Calling it again replaces the listener for the same request key.
         */
        fun show(
            fragment: Fragment,
            editListId: String?,
            accountIdWIN: AccountIdWIN,
            callback: (String?, String?) -> Unit,
        ) {
            val editDialog = newInstance(accountIdWIN, editListId)
            fragment.childFragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                fragment.viewLifecycleOwner
            ) { requestKey, bundle ->
                if (requestKey != REQUEST_KEY) {
                    return@setFragmentResultListener
                }
                // Either value is null if its key is absent, and the callback receives them as
                // they are.
                val listId = bundle.getString(RESULT_KEY_CREATED_OR_EDITED_LIST_ID)
                val listName = bundle.getString(RESULT_KEY_CREATED_OR_EDITED_LIST_NAME)
                callback.invoke(listId, listName)
            }
            editDialog.show(fragment.childFragmentManager, "MstListEditDialogFragment")
        }

        private fun newInstance(
            accountIdWIN: AccountIdWIN,
            editListId: String?,
        ): MstListEditDialogFragment {
            return MstListEditDialogFragment().apply {
                // The style is set here, before the fragment is shown and its dialog is created.
                setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragment)
                arguments = bundleOf(
                    ARG_KEY_ACCOUNT_ID to accountIdWIN.accountId.rawValue,
                    ARG_KEY_ACCOUNT_INSTANCE_NAME to accountIdWIN.instanceName.rawValue,
                    ARG_KEY_EDIT_LIST_ID to editListId,
                )
            }
        }
    }

    internal val viewModel: MstListEditDialogViewModel by viewModels()
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }
    internal val logger: MyLogger by lazy { viewModel.logger }
    internal val progressSupport = ProgressDialogSupport()

    private fun collectFlows() {
        // The three collectors start each time the view reaches RESUMED and are cancelled when it
        // drops below that state.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // 閉じる
                launch {
                    viewModel.dismissEvent.collect {
                        // A null event is a cancel request. A non-null value is the created or
                        // edited list id, sent with the title as it stands at that moment. For
                        // example, id "42" with title "Friends" reaches the show() callback as
                        // ("42", "Friends").
                        if (it == null) {
                            confirmThenDismiss()
                        } else {
                            parentFragmentManager.setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(
                                    RESULT_KEY_CREATED_OR_EDITED_LIST_ID to it,
                                    RESULT_KEY_CREATED_OR_EDITED_LIST_NAME to viewModel.listTitle.value
                                )
                            )
                            dismiss()
                        }
                    }
                }
                // エラー発生
                launch {
                    viewModel.exceptionOccurred.collect {
                        logger.ee(it)
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, it, viewModel.mTabAccountIdWIN)
                    }
                }
                launch {
                    viewModel.progressMessage.collect {
                        // Null closes the progress dialog; any text opens it or replaces its
                        // message.
                        if (it == null) {
                            progressSupport.close()
                        } else {
                            progressSupport.showOrSetMessage(requireContext(), it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses at once only when the title is empty and the replies policy is List. An empty
     * title with any other policy, or any non-empty title, goes to the delegate's confirmation
     * instead.
     */
    internal fun confirmThenDismiss() {
        // なんか入力したら、確認ダイアログを出すようにする
        if (viewModel.listTitle.value.isEmpty() &&
            viewModel.listRepliesPolicy.value == MstListRepliesPolicy.List
        ) {
            dismiss()
            return
        }
        delegate.confirmThenDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        delegate.disableCancelOnTouchOutside()
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * ComposeでダイアログのViewを生成
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The back key is routed through the same check as a cancel event.
        delegate.setBackKeyEvent { confirmThenDismiss() }
        loadArgs(viewModel, arguments)

        return content {
            composeDialogContent()
        }
    }

    @Composable
    private fun composeDialogContent() {
        MaterialTheme {
            composeScreen()
        }
    }

    @Composable
    private fun composeScreen() {
        MstListEditDialogScreen(
            model = viewModel,
        )
    }

    override fun onDestroyView() {
        // The back key handler and the progress dialog are released together with the view.
        delegate.clearBackKeyEvent()
        progressSupport.close()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        // Runs after super.onStart, by which point the dialog has been shown.
        delegate.fixDialogSize()
    }

    /**
     * Viewを生成した後の処理
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The flows are collected on viewLifecycleOwner, which exists only once the view has been
        // created; after that the initial load is started.
        collectFlows()
        viewModel.startInitialLoader()
    }
}
