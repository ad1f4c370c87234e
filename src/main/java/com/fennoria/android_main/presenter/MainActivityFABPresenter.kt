/*
 * Applies a FabInfo to the main screen's extended floating action button and sets its margins for
 * the bottom toolbar state. setupFAB hides the button for Hidden. Otherwise it shows the button,
 * picks an icon by type and extends or collapses it depending on whether text is present.
 * updateMargin rewrites the CoordinatorLayout margins, so the button must sit directly in a
 * CoordinatorLayout or the cast fails.
 */
package com.fennoria.android_main.presenter

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.fennoria.FennoRia
import com.fennoria.ui_core.FabInfo
import com.fennoria.ui_core.FabType
import com.fennoria.ui_core.R
import jp.quasatro.util.TkUtil

class MainActivityFABPresenter(val tp: FennoRia) {
    private val logger = tp.logger

    fun setupFAB(button: ExtendedFloatingActionButton, fabInfo: FabInfo) {
        val (fabType, fabText) = fabInfo
        logger.dd { "FAB info updated: $fabInfo" }

        if (fabType == FabType.Hidden) {
            button.hide()
            return
        }

        button.show()

        // Hidden has already returned above. TextOnly maps to 0, which clears any icon left from
        // an earlier call.
        val iconId = when(fabType) {
            FabType.Hidden -> 0
            FabType.AddIcon -> R.drawable.ic_add_black_24dp
            FabType.SearchIcon -> R.drawable.baseline_search_24
            FabType.TextOnly -> 0
        }
        button.setIconResource(iconId)

        // Empty text collapses the button to its icon; a single space is set rather than an empty
        // label.
        if (fabText.isEmpty()) {
            button.text = " "
            button.isExtended = false
        } else {
            button.text = fabText
            button.isExtended = true
        }

    }

    fun updateMargin(button: ExtendedFloatingActionButton, showBottomToolbar: Boolean) {
        val origin = tp.resources

        // With the bottom toolbar the button moves up to 96dp and in to 36dp; otherwise it uses
        // 48dp and 24dp. Reassigning layoutParams applies the change.
        if (showBottomToolbar) {
            val params = button.layoutParams as CoordinatorLayout.LayoutParams
            params.bottomMargin = TkUtil.dipToPixel(origin, 96)
            params.rightMargin =  TkUtil.dipToPixel(origin, 36)
            params.leftMargin =  TkUtil.dipToPixel(origin, 36)
            button.layoutParams = params
        } else {
            val params = button.layoutParams as CoordinatorLayout.LayoutParams
            params.bottomMargin = TkUtil.dipToPixel(origin, 48)
            params.rightMargin =  TkUtil.dipToPixel(origin, 24)
            params.leftMargin =  TkUtil.dipToPixel(origin, 24)
            button.layoutParams = params
        }
    }

}
