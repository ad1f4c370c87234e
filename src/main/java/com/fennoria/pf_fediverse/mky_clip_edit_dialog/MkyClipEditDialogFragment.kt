/*
 * Hosts a Compose screen for creating or editing a clip, driven by a view model that reads the
 * account and optional clip id from the fragment arguments. While the view is resumed, the
 * fragment collects three view-model flows: dismiss events, exceptions and progress messages. A
 * non-null dismiss event sends the clip id back as a fragment result and closes the dialog. show()
 * registers the matching result listener before showing the dialog. The back key and cancel both
 * go through confirmThenDismiss, which asks for confirmation before discarding any typed input.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.compose.material3.MaterialTheme
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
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
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch

class MkyClipEditDialogFragment : AppCompatDialogFragment() {
    /**
     * Lazy, so the view model is first touched when a log call is made rather than at
     * construction.
     */
    private val logger by lazy { viewModel.logger }
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }
    internal val viewModel by viewModels<MkyClipEditDialogFragmentViewModel>()
    internal val progressSupport = ProgressDialogSupport()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        delegate.setBackKeyEvent { confirmThenDismiss() }
        // Runs before the content is built, so the screen sees the account and clip id. It runs
        // again each time the view is recreated.
        viewModel.loadArgs(arguments)
        return content {
            MaterialTheme {
                MkyClipEditDialogFragmentScreen(
                    viewModel = viewModel
                )
            }
        }
    }

    override fun onDestroyView() {
        delegate.clearBackKeyEvent()
        // Closes any open progress dialog so it does not stay on screen after the fragment's view
        // is gone.
        progressSupport.close()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog's window exists by then.
        delegate.fixDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectFlows()

        // Started after the collectors are launched, but they only begin collecting once the view
        // reaches RESUMED.
        viewModel.startInitialLoader()
    }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view leaves RESUMED and restarts when it returns, so all
            // three collectors run only while the dialog is in the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.dismissEvent.collect {
                        if (it == null) {
                            // A null event means cancel. A non-null event is the id of the created
                            // or edited clip.
                            confirmThenDismiss() // キャンセル
                        } else {
                            // 作成・編集した場合は結果を返して閉じる
                            parentFragmentManager.setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(RESULT_KEY_CREATED_OR_EDITED_CLIP_ID to it)
                            )
                            dismiss()
                        }
                    }
                }
                launch {
                    viewModel.exceptionOccurred.collect {
                        logger.ee(it)
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(context, it, viewModel.mTabAccountIdWIN)
                    }
                }
                launch {
                    viewModel.progressMessage.collect {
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

    internal fun confirmThenDismiss() {
        // If the name and description are both "", the dialog closes at once. If the name is "a",
        // the delegate asks for confirmation first.
        if (viewModel.clipName.value.isEmpty() && viewModel.clipDescription.value.isEmpty()) {
            dismiss() // 入力が空ならそのまま閉じる
        } else {
            delegate.confirmThenDismiss()
        }
    }

    companion object {
        const val ARG_KEY_ACCOUNT_ID = "account_id"
        const val ARG_KEY_ACCOUNT_INSTANCE_NAME = "account_instance_name"
        const val ARG_KEY_EDIT_CLIP_ID = "editClipId"

        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_CREATED_OR_EDITED_CLIP_ID = "result_key_created_or_edited_clip_id"

        /**
         * The listener and the dialog both use target.childFragmentManager, so the dialog's
         * parentFragmentManager delivers the result to this listener. The listener is tied to the
         * target's view lifecycle. The callback only runs when the result bundle contains the clip
         * id key.
         */
        fun show(target: Fragment, tabAccountIdWIN: AccountIdWIN, editClipId: String?, callback: ((String?) -> Unit)?) {
            newInstance(tabAccountIdWIN, editClipId).also { dialog ->
                target.childFragmentManager.setFragmentResultListener(
                    REQUEST_KEY,
                    target.viewLifecycleOwner
                ) { requestKey: String, bundle: Bundle ->
                    if (requestKey == REQUEST_KEY) {
                        if (bundle.containsKey(RESULT_KEY_CREATED_OR_EDITED_CLIP_ID)) {
                            callback?.invoke(bundle.getString(RESULT_KEY_CREATED_OR_EDITED_CLIP_ID))
                        }
                    }
                }
                dialog.show(target.childFragmentManager, "MkyClipEditDialogFragment")
            }
        }

        private fun newInstance(tabAccountIdWIN: AccountIdWIN, editClipId: String?): MkyClipEditDialogFragment {
            return MkyClipEditDialogFragment().also {
                // The style must be set before the dialog is shown. A null editClipId is stored in
                // the arguments as is.
                it.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogFragment)
                it.arguments = bundleOf(
                    ARG_KEY_ACCOUNT_ID to tabAccountIdWIN.accountId.rawValue,
                    ARG_KEY_ACCOUNT_INSTANCE_NAME to tabAccountIdWIN.instanceName.rawValue,
                    ARG_KEY_EDIT_CLIP_ID to editClipId,
                )
            }
        }
    }
}
