/*
 * Shows a cloud-translation subscription guide as a bottom sheet and reports which trial-button
 * gesture the user made back to the fragment that opened it. The companion show method puts the
 * price text in the fragment's arguments, registers a result listener on the caller's child
 * fragment manager, then shows the sheet in that same manager. When the view is created,
 * onCreateView reads the price back, inflates the binding and calls prepareUI, which fills both
 * message views and wires the button. A tap, or a long press in debug mode, posts a result keyed
 * by the gesture and dismisses the sheet, and the listener turns that key into the matching
 * callback.
 */
package com.fennoria.core.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennoria.core.R
import com.fennoria.core.databinding.CloudTranslationSubscriptionGuideBottomSheetBinding
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.TkConfig

class CloudTranslationSubscriptionGuideBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var priceText: String

    private lateinit var binding: CloudTranslationSubscriptionGuideBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // Runs in the show listener, once the sheet's container view exists; the cast throws
            // if no view with that id is found, and the container's background is made
            // transparent.
            val bottomSheet = dialog.findViewById<View>(com.fennoria.core.R.id.design_bottom_sheet) as FrameLayout
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument becomes an empty string, which is then passed into the bottom notice
        // format.
        priceText = arguments?.getString(ARG_KEY_PRICE_TEXT).orEmpty()
        binding = CloudTranslationSubscriptionGuideBottomSheetBinding.inflate(inflater, container, false)
        prepareUI()
        return binding.root
    }

    private fun prepareUI() {
        // One builder serves both views: it is filled and assigned to message, then cleared and
        // refilled for message2.
        val ssb = SpannableStringBuilder()

        ssb.appendWith(getString(R.string.subs_guide_cloud_translation_top_message))
        ssb.append("\n")
        ssb.appendWith(getString(R.string.subs_guide_try_7days_for_free))
        ssb.append("\n")
        ssb.appendWith("\n").relativeSize(0.8f)
        ssb.appendWith(getString(R.string.subs_guide_other_subscription_privileges)).bold()
        ssb.append("\n")
        ssb.appendWith("\n").relativeSize(0.5f)

        // 共通の機能説明
        SubscriptionGuideUtil.appendSubsPrivileges1(requireContext(), ssb)

        // 共通の機能説明2
        SubscriptionGuideUtil.appendSubsPrivileges2(requireContext(), ssb)

        binding.message.text = ssb

        // 下部の文言
        ssb.clear()
        ssb.appendWith(getString(R.string.subs_guide_bottom_notice, priceText))
            .foregroundColor(TPColor.COLOR_GRAY) // gray
            .relativeSize(0.8f)
        binding.message2.text = ssb

        // リスナー
        binding.continueToTrialButton.setOnClickListener {
            // The sheet was shown in target.childFragmentManager, so parentFragmentManager is that
            // same manager and the listener registered in show gets this result. Only the key's
            // presence is checked, so the empty value carries nothing.
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED to "")
            )
            dismiss()
        }
        // デバッグ用処理
        if (TkConfig.debugModeValue.value) {
            // Registered only if debug mode is on when the view is created; returning true
            // consumes the long press so the click listener does not also fire.
            binding.continueToTrialButton.setOnLongClickListener {
                parentFragmentManager.setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED to "")
                )
                dismiss()
                true
            }
        }
    }

    companion object {
        private fun newInstance(priceText: String) = CloudTranslationSubscriptionGuideBottomSheetDialogFragment().apply {
            arguments = bundleOf(ARG_KEY_PRICE_TEXT to priceText)
        }

        /**
         * target must already have a view, because viewLifecycleOwner throws otherwise. The
         * listener is registered before the sheet is shown, is removed when the target's view is
         * destroyed, and is replaced if show is called again on the same target. A null callback
         * means that gesture only dismisses the sheet.
         */
        fun show(target: Fragment, priceText: String, onContinueTrial: (() -> Unit)? = null, onContinueLongTrial: (() -> Unit)? = null) {
            val dialog = newInstance(priceText)
            target.childFragmentManager.setFragmentResultListener(REQUEST_KEY, target.viewLifecycleOwner) { requestKey: String, bundle: Bundle ->
                if (requestKey != REQUEST_KEY) return@setFragmentResultListener
                // Each posted bundle holds exactly one of the two keys, so at most one callback
                // runs per result.
                if (bundle.containsKey(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED)) {
                    onContinueTrial?.invoke()
                } else if (bundle.containsKey(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED)) {
                    onContinueLongTrial?.invoke()
                }
            }
            dialog.show(target.childFragmentManager, CloudTranslationSubscriptionGuideBottomSheetDialogFragment::class.java.simpleName)
        }

        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED = "result_key_continue_to_trial_button_clicked"
        private const val RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED = "result_key_continue_to_trial_button_long_clicked"

        private const val ARG_KEY_PRICE_TEXT = "price_text"
    }
}
