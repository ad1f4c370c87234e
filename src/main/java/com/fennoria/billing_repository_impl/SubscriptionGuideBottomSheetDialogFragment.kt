/*
 * Shows a Compose bottom sheet that guides the user toward a subscription trial and reports back
 * to the hosting activity which button was pressed. show() first registers a fragment-result
 * listener on the activity's fragment manager under a fixed request key, then shows a new instance
 * whose arguments carry the price text. Screen hands that text and the detected edition to the
 * view model and renders its state. The button handlers post a result bundle holding only a marker
 * key, then dismiss, and the listener runs the matching callback.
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
import com.fennoria.domain.Edition
import com.fennoria.domain.Theme
import jp.quasatro.util.TkConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SubscriptionGuideBottomSheetDialogFragment : ComposeBottomSheetDialogFragment(), KoinComponent {
    private val editionDetector: EditionDetector by inject()

    /**
     * Resolved once per fragment instance, on first composition, then reused on recompositions.
     */
    private val edition: Edition by lazy {
        editionDetector.edition
    }

    val viewModel: SubscriptionGuideBottomSheetDialogViewModel by viewModels()

    @Composable
    override fun Screen() {
        // Runs on every recomposition of Screen; a missing argument becomes an empty price text.
        viewModel.prepareUI(
            priceText = arguments?.getString(ARG_KEY_PRICE_TEXT) ?: "",
            edition = edition,
        )

        MaterialTheme(
            colors = Theme.currentTheme.getColors(),
        ) {
            SubscriptionGuideBottomSheetDialogScreen(
                state = viewModel.uiState.collectAsState().value,
                listener = object : SubscriptionGuideBottomSheetDialogScreenListener {
                    override fun onCloseButtonClicked() {
                        dismiss()
                    }

                    override fun onContinueToTrialButtonClicked() {
                        // 購読開始
                        parentFragmentManager.setFragmentResult(
                            REQUEST_KEY,
                            bundleOf(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED to ""),
                        )
                        dismiss()
                    }

                    // Outside debug mode a long click does nothing and the sheet stays open.
                    override fun onContinueToTrialButtonLongClicked() {
                        // 無意味な購読開始(テスト用)
                        if (TkConfig.debugMode) {
                            parentFragmentManager.setFragmentResult(
                                REQUEST_KEY,
                                bundleOf(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED to ""),
                            )
                            dismiss()
                        }
                    }
                },
            )
        }
    }

    companion object {
        private const val ARG_KEY_PRICE_TEXT = "price_text"

        /**
         * Shared by the result sender and the listener in show(); both must use the same key.
         */
        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED = "result_key_continue_to_trial_button_clicked"
        private const val RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED = "result_key_continue_to_trial_button_long_clicked"

        fun show(
            activity: FragmentActivity,
            priceText: String,
            futurePurcharsed: (() -> Unit)? = null,
            futureEasterEggUsed: (() -> Unit)? = null,
        ) {
            val fragment = newInstance(priceText)
            // Tied to the activity's lifecycle, and a later call with the same key replaces this
            // listener.
            activity.supportFragmentManager.setFragmentResultListener(
                REQUEST_KEY,
                activity,
            ) { requestKey, result ->
                if (requestKey == REQUEST_KEY) {
                    // Only key presence matters, since the bundle values are empty strings; a
                    // bundle with neither key, or a null callback, triggers nothing.
                    if (result.containsKey(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED)) {
                        futurePurcharsed?.invoke()
                    } else if (result.containsKey(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED)) {
                        futureEasterEggUsed?.invoke()
                    }
                }
            }
            fragment.show(activity.supportFragmentManager, "SubscriptionGuideBottomSheetDialogFragment")
        }

        /**
         * Carrying the price in arguments lets it be read again after the fragment is recreated.
         */
        private fun newInstance(priceText: String) =
            SubscriptionGuideBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    ARG_KEY_PRICE_TEXT to priceText,
                )
            }
    }
}
