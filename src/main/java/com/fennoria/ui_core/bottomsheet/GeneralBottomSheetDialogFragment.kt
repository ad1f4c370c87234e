/*
 * Shows a bottom sheet with an optional icon, a title, a message and up to two buttons, and routes
 * button presses back to the calling fragment as callbacks. The companion `show` packs its
 * parameters into the arguments bundle, registers a fragment-result listener on the caller's child
 * fragment manager, then adds the sheet to that same manager. `onCreateView` unpacks the arguments
 * into fields, inflates the binding and hands off to `prepareUI`, which fills the views and wires
 * the buttons. Each press posts one result key under a shared request key and dismisses the sheet,
 * and the listener maps that key to the matching callback.
 */
package com.fennoria.ui_core.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennoria.ui_core.databinding.GeneralBottomSheetBinding
import com.tortafen.R

class GeneralBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set only in onCreateView; null means the icon view is hidden.
     */
    private var titleIconRes: Int? = null
    private lateinit var titleText: String
    private lateinit var messageText: String
    /**
     * Null keeps whatever caption the layout already gives the cancel button.
     */
    private var cancelButtonCaption: String? = null

    private lateinit var binding: GeneralBottomSheetBinding

    /**
     * Reads binding and the argument fields, so it must run after both are set, as onCreateView
     * does.
     */
    private fun prepareUI() {
        if (titleIconRes != null) {
            binding.titleIcon.visibility = View.VISIBLE
            binding.titleIcon.setImageResource(titleIconRes!!)
        } else {
            binding.titleIcon.visibility = View.GONE
        }
        binding.title.text = titleText
        val text = SpannableStringBuilder().apply {
            append(messageText)
        }
        binding.message.text = text
        // Returning true consumes the long press, so the click listener below does not also fire
        // and only the long-click result is sent.
        binding.okButton.setOnLongClickListener { _ ->
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY_OK_BUTTON_LONG_CLICKED to ""))
            dismiss()
            true
        }
        binding.okButton.setOnClickListener { _ ->
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY_OK_BUTTON_CLICKED to ""))
            dismiss()
        }
        binding.cancelButton.setOnClickListener { _ ->
            parentFragmentManager.setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY_CANCEL_BUTTON_CLICKED to ""))
            dismiss()
        }
        cancelButtonCaption?.let {
            binding.cancelButton.text = it
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { _ ->
            // make the sheet container transparent so the layout's own background shows
            val bottomSheet: FrameLayout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet.setBackgroundResource(android.R.color.transparent)
        }
        return dialog
    }

    @Suppress("CascadeIf")
    override fun onCreateView(
        @NonNull inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View {
        // a missing icon is stored as null and read back as 0, which is no valid resource
        titleIconRes = arguments?.getInt(ARG_KEY_TITLE_ICON_RES)?.takeIf { it != 0 }
        titleText = arguments?.getString(ARG_KEY_TITLE_TEXT) ?: ""
        messageText = arguments?.getString(ARG_KEY_MESSAGE_TEXT) ?: ""
        // getBoolean already yields false for a missing key, so the elvis only covers a null
        // arguments bundle.
        val showsOkButton = arguments?.getBoolean(ARG_KEY_SHOW_OK_BUTTON)?: false
        val showsCancelButton = arguments?.getBoolean(ARG_KEY_SHOW_CANCEL_BUTTON)?: false
        cancelButtonCaption = arguments?.getString(ARG_KEY_CANCEL_BUTTON_CAPTION)

        // Inflated before prepareUI, which reads binding; attachToParent is false because the
        // fragment attaches the returned view itself.
        binding = GeneralBottomSheetBinding.inflate(inflater, container, false)
        binding.okButton.visibility = if (showsOkButton) View.VISIBLE else View.GONE
        binding.cancelButton.visibility = if (showsCancelButton) View.VISIBLE else View.GONE
        prepareUI()
        return binding.root
    }

    companion object {

        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_OK_BUTTON_CLICKED = "result_key_ok_button_clicked"
        private const val RESULT_KEY_OK_BUTTON_LONG_CLICKED = "result_key_ok_button_long_clicked"
        private const val RESULT_KEY_CANCEL_BUTTON_CLICKED = "result_key_cancel_button_clicked"
        private const val ARG_KEY_TITLE_ICON_RES = "title_icon_res"
        private const val ARG_KEY_TITLE_TEXT = "title_text"
        private const val ARG_KEY_MESSAGE_TEXT = "message_text"
        private const val ARG_KEY_SHOW_CANCEL_BUTTON = "show_cancel_button"
        private const val ARG_KEY_CANCEL_BUTTON_CAPTION = "cancel_button_caption"
        private const val ARG_KEY_SHOW_OK_BUTTON = "show_ok_button"

        fun show(
            fragment: Fragment,
            @DrawableRes iconResId: Int?,
            title: String,
            message: String,
            showsCancelButton: Boolean = false,
            cancelButtonCaption: String? = null,
            showsOkButton: Boolean = true,
            onOkClick: (() -> Unit)? = null,
            onCancelClick: (() -> Unit)? = null,
            onOkLongClick: (() -> Unit)? = null,
        ) {
            val dialog = GeneralBottomSheetDialogFragment().apply {
                // bundleOf stores a null icon or caption as null, which onCreateView then reads
                // back as 0 or null.
                arguments = bundleOf(
                    ARG_KEY_TITLE_ICON_RES to iconResId,
                    ARG_KEY_TITLE_TEXT to title,
                    ARG_KEY_MESSAGE_TEXT to message,
                    ARG_KEY_SHOW_CANCEL_BUTTON to showsCancelButton,
                    ARG_KEY_CANCEL_BUTTON_CAPTION to cancelButtonCaption,
                    ARG_KEY_SHOW_OK_BUTTON to showsOkButton,
                )
            }
            // Registering again with the same request key replaces the earlier listener, so only
            // the latest show call's callbacks run. Bound to viewLifecycleOwner, results are
            // delivered only while the caller's view is at least started, and the listener is
            // removed when that view is destroyed; viewLifecycleOwner throws if the caller has no
            // view yet.
            fragment.childFragmentManager.setFragmentResultListener(
                REQUEST_KEY, fragment.viewLifecycleOwner
            ) { requestKey, result ->
                if (requestKey == REQUEST_KEY) {
                    // Each result bundle holds exactly one of the three keys, so at most one
                    // callback runs per press; a null callback makes that press do nothing beyond
                    // dismissing.
                    if (result.containsKey(RESULT_KEY_OK_BUTTON_CLICKED)) {
                        onOkClick?.invoke()
                    } else if (result.containsKey(RESULT_KEY_CANCEL_BUTTON_CLICKED)) {
                        onCancelClick?.invoke()
                    } else if (result.containsKey(RESULT_KEY_OK_BUTTON_LONG_CLICKED)) {
                        // Without a long-click callback, a long press on OK does what a tap does.
                        (onOkLongClick ?: onOkClick)?.invoke()
                    }
                }
            }
            // Adding the sheet to the caller's child manager makes it the sheet's
            // parentFragmentManager, so the results posted in prepareUI reach the listener
            // registered above.
            dialog.show(fragment.childFragmentManager, "GeneralBottomSheetDialogFragment")
        }
    }
}
