/*
 * Shows a bottom sheet that presents a price string and the app edition, and reports the user's
 * button choice back to the calling activity. The static show method registers a fragment-result
 * listener on the activity's fragment manager and then shows the sheet. The sheet's buttons send a
 * result bundle under the shared request key and dismiss the sheet. The listener maps that bundle
 * to one of two optional callbacks.
 */
package com.fennoria.billing_repository_impl

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.fennoria.core.api.EditionDetector
import com.fennoria.core_compose.bottom_sheet.ComposeBottomSheetDialogFragment
import com.fennoria.core_compose.getColors
import jp.quasatro.util.TkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CloudTranslationSubscriptionGuideBottomSheetDialogFragment : ComposeBottomSheetDialogFragment(), KoinComponent {
    companion object {
        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED = "result_key_continue_to_trial_button_clicked"
        private const val RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED = "result_key_continue_to_trial_button_long_clicked"
        /**
         * The listener is tied to the activity's lifecycle and is registered before the sheet is
         * shown, so the result sent on a button press reaches it. A later call with the same
         * request key replaces the earlier listener.
         */
        fun show(activity: FragmentActivity, priceString: String, onContinueToTrial: (() -> Unit)? = null, onContinueToTrialLongClick: (() -> Unit)? = null) {
            val dlg = newInstance(priceString)
            val fragmentManager = activity.supportFragmentManager
            // 結果リスナーをセット
            fragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                activity
            ) { requestKey, bundle ->
                if (requestKey == REQUEST_KEY) {
                    // Only the presence of a key is checked; its empty-string value carries
                    // nothing. A bundle with neither key invokes no callback.
                    if (bundle.containsKey(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED)) {
                        onContinueToTrial?.invoke()
                    } else if (bundle.containsKey(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED)) {
                        onContinueToTrialLongClick?.invoke()
                    }
                }
            }
            // show実行
            dlg.show(fragmentManager, "CloudTranslationSubscriptionGuideBottomSheetDialogFragment")
        }

        private const val ARG_KEY_PRICE_TEXT = "price_text"
        private fun newInstance(priceString: String): CloudTranslationSubscriptionGuideBottomSheetDialogFragment {
            return CloudTranslationSubscriptionGuideBottomSheetDialogFragment().apply {
                // Passing the price through fragment arguments lets it survive the fragment being
                // recreated, unlike a constructor parameter.
                arguments = bundleOf(ARG_KEY_PRICE_TEXT to priceString)
            }
        }
    }
    private val editionDetector: EditionDetector by inject()
    /**
     * The edition is read once, on first use inside Screen, and then reused.
     */
    private val edition by lazy { editionDetector.getEdition() }
    val viewModel: SubscriptionGuideBottomSheetDialogViewModel by viewModels()

    @Composable
    override fun Screen() {
        // A missing argument falls back to an empty string rather than null.
        val priceString = arguments?.getString(ARG_KEY_PRICE_TEXT) ?: ""
        // This call sits in the composable body, so it runs again on every recomposition.
        viewModel.prepareUI(priceString, edition)
        MaterialTheme(com.fennoria.domain.Theme.currentTheme.getColors()) {
            CloudTranslationSubscriptionGuideBottomSheetDialogScreen(
                    state = viewModel.uiState.collectAsState().value,
                    listener = object : SubscriptionGuideBottomSheetDialogScreenListener {
                        override fun onCloseButtonClicked() {
                            dismiss()
                        }

                        override fun onContinueToTrialButtonClicked() {
                            // The result goes to the parent fragment manager, which is the
                            // activity's manager when shown via show, before the sheet is
                            // dismissed.
                            parentFragmentManager.setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED to "")
                            )
                            dismiss()
                        }

                        override fun onContinueToTrialButtonLongClicked() {
                            // Long clicks do nothing unless debug mode is on.
                            if (!TkConfig.debugMode) return
                            parentFragmentManager.setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED to "")
                            )
                            dismiss()
                        }
                    }
                )
        }
    }
}
