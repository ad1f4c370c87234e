/*
 * Shows the general subscription guide as a bottom sheet, listing the shared privileges with a
 * cloud-translation item between them, and reports which trial-button gesture the user made back
 * to the opening fragment. The companion show method stores the price text as an argument,
 * registers a result listener on the caller's child fragment manager and shows the sheet in that
 * manager. onCreateView restores the price, inflates the binding and calls prepareUI, which fills
 * both message views and wires the button. A tap, or a long press in debug mode, posts a result
 * keyed by the gesture and dismisses the sheet, and the listener runs the matching callback.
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
import com.fennoria.core.databinding.SubscriptionGuideBottomSheetBinding
import com.fennoria.domain.TPColor
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.TkConfig

class SubscriptionGuideBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var priceText: String

    private lateinit var binding: SubscriptionGuideBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // Runs in the show listener, once the container view exists; the cast throws if no
            // view with that id is found.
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
        // With no argument this is an empty string, which is then passed into the bottom notice
        // format.
        priceText = arguments?.getString(ARG_KEY_PRICE_TEXT).orEmpty()
        binding = SubscriptionGuideBottomSheetBinding.inflate(inflater, container, false)
        prepareUI()
        return binding.root
    }

    private fun prepareUI() {
        // Built in order: trial line, bold privileges heading, first shared block,
        // cloud-translation name and smaller gray description, spacer, second shared block; then
        // the builder is cleared and reused for message2.
        val ssb = SpannableStringBuilder()

        ssb.appendWith(getString(R.string.subs_guide_try_7days_for_free))
        ssb.append("\n")
        ssb.appendWith("\n").relativeSize(0.8f)
        ssb.appendWith(getString(R.string.subs_guide_subscription_privileges)).bold()
        ssb.append("\n")
        ssb.appendWith("\n").relativeSize(0.5f)

        // 共通の機能説明
        SubscriptionGuideUtil.appendSubsPrivileges1(requireContext(), ssb)

        // クラウド翻訳の説明
        ssb.appendWith(getString(R.string.subs_guide_item_cloud_translation))
        ssb.append("\n")
        ssb.appendWith(getString(R.string.subs_guide_item_cloud_translation_message))
            .foregroundColor(TPColor.COLOR_GRAY) // gray
            .relativeSize(0.8f)
        ssb.append("\n")

        // スペーサー
        SubscriptionGuideUtil.appendSpacer(ssb)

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
            // parentFragmentManager here is the target's child manager used in show, so the
            // listener registered there receives this result; only the presence of the key
            // matters.
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED to "")
            )
            dismiss()
        }
        // デバッグ用処理
        if (TkConfig.debugModeValue.value) {
            // Added only when debug mode is on at view creation; returning true consumes the long
            // press so the click listener does not also fire.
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
        /**
         * The only way to build the sheet, so the price always travels in the arguments bundle,
         * which is kept when the fragment is recreated.
         */
        private fun newInstance(priceText: String) = SubscriptionGuideBottomSheetDialogFragment().apply {
            arguments = bundleOf(ARG_KEY_PRICE_TEXT to priceText)
        }

        /**
         * target must have a view, since viewLifecycleOwner throws otherwise. The listener is
         * registered before showing and lives only as long as the target's view. A null callback
         * means that gesture only dismisses.
         */
        fun show(target: Fragment, priceText: String, onContinueTrial: (() -> Unit)? = null, onContinueLongTrial: (() -> Unit)? = null) {
            val dialog = newInstance(priceText)
            target.childFragmentManager.setFragmentResultListener(REQUEST_KEY, target.viewLifecycleOwner) { requestKey: String, bundle: Bundle ->
                if (requestKey != REQUEST_KEY) return@setFragmentResultListener
                // Each bundle carries exactly one of the two keys, so at most one callback runs
                // per result.
                if (bundle.containsKey(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED)) {
                    onContinueTrial?.invoke()
                } else if (bundle.containsKey(RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED)) {
                    onContinueLongTrial?.invoke()
                }
            }
            dialog.show(target.childFragmentManager, SubscriptionGuideBottomSheetDialogFragment::class.java.simpleName)
        }

        /**
         * Same string as the cloud-translation sheet's request key, so showing both from one
         * target makes the later registration replace the earlier listener.
         */
        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_CLICKED = "result_key_continue_to_trial_button_clicked"
        private const val RESULT_KEY_CONTINUE_TO_TRIAL_BUTTON_LONG_CLICKED = "result_key_continue_to_trial_button_long_clicked"

        private const val ARG_KEY_PRICE_TEXT = "price_text"
    }
}
