/*
 * Shows a bottom sheet with an optional icon, a title, a message and optional OK and cancel
 * buttons, and reports which button was pressed back to the caller through fragment results. The
 * companion's show packs the options into the arguments bundle, registers a result listener on the
 * target's child fragment manager, then shows the sheet on that same manager. onCreateView reads
 * the arguments back into fields, sets button visibility and calls prepareUI, which fills in the
 * text and makes each button post a result under REQUEST_KEY before dismissing. The callbacks live
 * only in the listener's closure, never in the arguments bundle.
 */
package com.fennoria.core.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fennoria.core.databinding.GeneralBottomSheetBinding

class GeneralBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: GeneralBottomSheetBinding
    private var titleIconRes: Int? = null
    private lateinit var titleText: String
    private lateinit var messageText: String
    private var cancelButtonCaption: String? = null

    companion object {
        fun show(
            target: Fragment,
            @DrawableRes titleIconRes: Int?,
            titleText: String,
            messageText: String,
            showCancelButton: Boolean = false,
            cancelButtonCaption: String? = null,
            showOkButton: Boolean = true,
            okButtonClicked: (() -> Unit)? = null,
            okButtonLongClicked: (() -> Unit)? = null,
            cancelButtonClicked: (() -> Unit)? = null,
        ) {
            val dialog = GeneralBottomSheetDialogFragment()
            dialog.arguments = bundleOf(
                ARG_KEY_TITLE_ICON_RES to titleIconRes,
                ARG_KEY_TITLE_TEXT to titleText,
                ARG_KEY_MESSAGE_TEXT to messageText,
                ARG_KEY_SHOW_CANCEL_BUTTON to showCancelButton,
                ARG_KEY_CANCEL_BUTTON_CAPTION to cancelButtonCaption,
                ARG_KEY_SHOW_OK_BUTTON to showOkButton,
            )

            // The listener is bound to the target's view lifecycle, so show must be called while
            // the target has a view. Registering again under the same REQUEST_KEY on this manager
            // replaces the earlier listener.
            target.childFragmentManager.setFragmentResultListener(REQUEST_KEY, target.viewLifecycleOwner) { requestKey, bundle ->
                if (requestKey == REQUEST_KEY) {
                    // Each result bundle holds a single key with an empty value, so which key is
                    // present decides the callback.
                    if (bundle.containsKey(RESULT_KEY_OK_BUTTON_CLICKED)) {
                        okButtonClicked?.invoke()
                    } else if (bundle.containsKey(RESULT_KEY_CANCEL_BUTTON_CLICKED)) {
                        cancelButtonClicked?.invoke()
                    } else if (bundle.containsKey(RESULT_KEY_OK_BUTTON_LONG_CLICKED)) {
                        // Without a long-click callback, a long press on OK does what a tap does.
                        (okButtonLongClicked ?: okButtonClicked)?.invoke()
                    }
                }
            }

            dialog.show(target.childFragmentManager, "GeneralBottomSheetDialogFragment")
        }

        private const val REQUEST_KEY = "request_key_my_dialog"
        private const val RESULT_KEY_OK_BUTTON_CLICKED = "result_key_ok_button_clicked"
        private const val RESULT_KEY_CANCEL_BUTTON_CLICKED = "result_key_cancel_button_clicked"
        private const val RESULT_KEY_OK_BUTTON_LONG_CLICKED = "result_key_ok_button_long_clicked"
        private const val ARG_KEY_TITLE_ICON_RES = "title_icon_res"
        private const val ARG_KEY_TITLE_TEXT = "title_text"
        private const val ARG_KEY_MESSAGE_TEXT = "message_text"
        private const val ARG_KEY_SHOW_CANCEL_BUTTON = "show_cancel_button"
        private const val ARG_KEY_CANCEL_BUTTON_CAPTION = "cancel_button_caption"
        private const val ARG_KEY_SHOW_OK_BUTTON = "show_ok_button"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The sheet container exists only once the dialog is shown, so its background is
            // cleared here; the !! assumes the Material layout supplies that id.
            setOnShowListener {
                // make the bottom sheet container background transparent
                val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
                bottomSheet.setBackgroundResource(android.R.color.transparent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // a null icon is stored as a null value, which getInt() reads back as 0
        titleIconRes = arguments?.getInt(ARG_KEY_TITLE_ICON_RES)?.takeIf { it != 0 }
        // A missing string becomes empty, so both lateinit fields are set before prepareUI reads
        // them.
        titleText = arguments?.getString(ARG_KEY_TITLE_TEXT) ?: ""
        messageText = arguments?.getString(ARG_KEY_MESSAGE_TEXT) ?: ""
        // With no arguments the OK button is hidden, unlike show, which defaults it to visible.
        val showOkButton = arguments?.getBoolean(ARG_KEY_SHOW_OK_BUTTON) ?: false
        val showCancelButton = arguments?.getBoolean(ARG_KEY_SHOW_CANCEL_BUTTON) ?: false
        cancelButtonCaption = arguments?.getString(ARG_KEY_CANCEL_BUTTON_CAPTION)

        // The root is not attached to the container, because the dialog attaches the returned view
        // itself.
        binding = GeneralBottomSheetBinding.inflate(inflater, container, false)

        binding.okButton.visibility = if (showOkButton) View.VISIBLE else View.GONE
        binding.cancelButton.visibility = if (showCancelButton) View.VISIBLE else View.GONE

        prepareUI()
        return binding.root
    }

    private fun prepareUI() {
        if (titleIconRes != null) {
            binding.titleIcon.visibility = View.VISIBLE
            // titleIconRes is a mutable property, so the null check does not smart-cast it and !!
            // is needed.
            binding.titleIcon.setImageResource(titleIconRes!!)
        } else {
            binding.titleIcon.visibility = View.GONE
        }

        // title
        binding.title.text = titleText

        // message
        val ssb = SpannableStringBuilder()
        ssb.append(messageText)
        binding.message.text = ssb

        // okButton
        binding.okButton.setOnLongClickListener {
            // The sheet was shown on the target's child fragment manager, so this parent manager
            // is the one holding the listener from show.
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(Pair(RESULT_KEY_OK_BUTTON_LONG_CLICKED, "")))
            dismiss()
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
        binding.okButton.setOnClickListener {
            // OK, long click and cancel each post their result before dismissing.
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(Pair(RESULT_KEY_OK_BUTTON_CLICKED, "")))
            dismiss()
        }

        // cancelButton
        binding.cancelButton.setOnClickListener {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(Pair(RESULT_KEY_CANCEL_BUTTON_CLICKED, "")))
            dismiss()
        }

        // With no caption the cancel button keeps the text from the layout.
        if (cancelButtonCaption != null) {
            binding.cancelButton.text = cancelButtonCaption
        }
    }
}
