/*
 * Base class for bottom-sheet dialog fragments whose body is a Compose screen: subclasses
 * implement Screen(), onCreateView hosts it, and onCreateDialog makes the sheet open fully
 * expanded.
 */
package com.fennoria.core_compose.bottom_sheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.fragment.compose.content
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortafen.R

abstract class ComposeBottomSheetDialogFragment : BottomSheetDialogFragment() {
    @Composable
    abstract fun Screen()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet view is looked up when the dialog is shown, not at creation; the !! throws if
        // no view with that id exists.
        dialog.setOnShowListener {
            val bottomSheet: FrameLayout =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet)
            // Expanded with skipCollapsed set, so dragging down hides the sheet instead of
            // stopping at a peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
        return dialog
    }

    @Suppress("SpellCheckingInspection")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return content {
            Screen()
        }
    }
}
