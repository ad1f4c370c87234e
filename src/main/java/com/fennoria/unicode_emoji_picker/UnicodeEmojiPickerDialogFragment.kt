/*
 * Shows a Compose-based Unicode emoji picker as a dialog and returns the picked value to the
 * caller through the Fragment Result API. Callers use one of the two show overloads, which
 * register a listener under a fixed request key and then show a new instance carrying the account
 * ID in its arguments. When its view is created, the fragment initialises its view model with that
 * ID, renders the screen and collects the view model's effect and exception flows while resumed.
 * An EmojiSelected effect posts the value under the shared request key and dismisses, while a
 * Dismiss effect or the back key only dismisses.
 */
package com.fennoria.unicode_emoji_picker

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.material.MaterialTheme
import com.fennoria.core_compose.ComposeDialogFragmentDelegate
import com.fennoria.core_compose.R
import com.fennoria.core_compose.getColors
import com.fennoria.domain.AccountId
import com.fennoria.domain.Theme
import com.fennoria.ui_core.util.CoroutineUtil
import kotlinx.coroutines.launch

/**
 * Unicode絵文字ピッカーダイアログ
 */
class UnicodeEmojiPickerDialogFragment : AppCompatDialogFragment() {
    companion object {
        const val ARG_KEY_ACCOUNT_ID = "account_id"
        /**
         * The request key is shared by both show overloads and by executeEffect, so any listener
         * registered here receives every result the dialog posts.
         */
        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_PICKED_VALUE = "result_key_picked_value"

        // アカウントIDを引数に設定したインスタンスを返す
        private fun newInstance(
            tabAccountId: AccountId,
        ): UnicodeEmojiPickerDialogFragment {
            return UnicodeEmojiPickerDialogFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_KEY_ACCOUNT_ID to tabAccountId.rawValue,
                    )
                }
        }

        // Fragmentからdialogを表示する
        fun show(
            fragment: Fragment,
            tabAccountId: AccountId,
            listener: (value: String?) -> Unit,
        ) {
            val dialog = newInstance(tabAccountId)
            // The listener is tied to the host fragment's view lifecycle, so it is removed when
            // that view is destroyed. It is registered on the same child manager that hosts the
            // dialog, because the dialog posts to its parentFragmentManager.
            fragment.childFragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                fragment.viewLifecycleOwner
            ) { requestKey, bundle ->
                if (requestKey == REQUEST_KEY) {
                    // getString yields null when the bundle lacks the key, which is why the
                    // listener takes String?.
                    listener(bundle.getString(RESULT_KEY_PICKED_VALUE))
                }
            }
            dialog.show(fragment.childFragmentManager, "UnicodeEmojiPickerDialogFragment")
        }

        // Activityからdialogを表示する
        fun show(
            activity: FragmentActivity,
            tabAccountId: AccountId,
            listener: (value: String?) -> Unit,
        ) {
            val fm = activity.supportFragmentManager
            // The activity variant uses the support manager and the activity itself as lifecycle
            // owner. The dialog is shown on that same manager, so the result posted to its
            // parentFragmentManager reaches this listener.
            fm.setFragmentResultListener(REQUEST_KEY, activity) { requestKey, bundle ->
                if (requestKey == REQUEST_KEY) {
                    listener(bundle.getString(RESULT_KEY_PICKED_VALUE))
                }
            }
            val dialog = newInstance(tabAccountId)
            dialog.show(fm, "UnicodeEmojiPickerDialogFragment")
        }

    }

    private val viewModel: UnicodeEmojiPickerDialogViewModel by viewModels()
    private val logger by lazy { viewModel.logger }
    private val delegate by lazy { ComposeDialogFragmentDelegate(this) }

    private fun collectFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors run only while the view is RESUMED. They are cancelled on pause and
            // restarted on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Effectの収集
                launch {
                    viewModel.effect.collect { effect ->
                        executeEffect(effect)
                    }
                }

                // 発生した例外の処理
                launch {
                    // Each emitted throwable is logged and then shown through the shared error
                    // helper with the tab account's instance info.
                    viewModel.exceptionOccurred.collect { throwable ->
                        logger.ee(throwable)
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(
                            context,
                            throwable,
                            viewModel.mTabAccountId.withTaittsuuInstance
                        )
                    }
                }
            }
        }
    }

    //region Dismiss受け取り処理
    private fun confirmThenDismiss() {
        dismiss()
    }
    //endregion

    //region flow受け取り処理
    private fun executeEffect(effect: UnicodeEmojiPickerDialogViewModel.Effect) {
        logger.dd { "effect: $effect" }
        when (effect) {
            is UnicodeEmojiPickerDialogViewModel.Effect.Dismiss -> {
                confirmThenDismiss()
            }
            is UnicodeEmojiPickerDialogViewModel.Effect.EmojiSelected -> {
                // The value is posted before dismiss so the listener registered by show receives
                // it. A later post under the same key replaces a result that has not yet been
                // delivered.
                parentFragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(RESULT_KEY_PICKED_VALUE to effect.emojiItem.value)
                )
                dismiss()
            }
        }
    }
    //endregion

    // region ライフサイクルメソッドのオーバーライド
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style is picked once at creation from the current theme's light flag.
        if (Theme.currentTheme.isLightTheme) {
            setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragment)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.CustomDialogFragmentDark)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // backkey で閉じる
        delegate.disableCancelOnTouchOutside()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // バックキーで閉じる
        delegate.setBackKeyEvent { confirmThenDismiss() }

        // The account ID is read back with getString and a non-null assertion, so creating the
        // view throws if the argument is missing or was not stored as a string.
        val tabAccountIdRawValueStr = arguments?.getString(ARG_KEY_ACCOUNT_ID)!!
        viewModel.init(AccountId(tabAccountIdRawValueStr))

        return content {
            MaterialTheme(Theme.currentTheme.getColors()) {
                UnicodeEmojiPickerDialogScreen(viewModel = viewModel)
            }
        }
    }

    override fun onDestroyView() {
        // This clears the back key handler that onCreateView sets, so a dialog whose view was
        // destroyed does not keep it.
        delegate.clearBackKeyEvent()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The size is fixed after super.onStart, so the base class has already prepared the
        // dialog.
        delegate.fixDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Flow collection is set up before the initial load is started.
        collectFlows()
        viewModel.startInitialLoader()
    }
    //endregion
}
