/*
 * Configures an extended floating action button from a FabInfo, which destructures into a type and
 * a text, and sets the button's margins inside a CoordinatorLayout. setupFAB returns early for the
 * Hidden type. Otherwise it picks the icon from the type and collapses the button when the text is
 * empty. updateMargin edits the existing layout params and assigns them back so the view applies
 * the new margins.
 */
package com.fennoria.main.presenter

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.fennoria.FennoRia
import com.fennoria.core.FabInfo
import com.fennoria.core.FabType
import com.fennoria.core.R
import jp.quasatro.util.TkUtil

class MainActivityFABPresenter(val tp: FennoRia) {

    private val logger = tp.logger

    fun setupFAB(fab: ExtendedFloatingActionButton, fabInfo: FabInfo) {
        logger.dd { "FAB info updated: $fabInfo" }

        val (fabType, fabText) = fabInfo

        if (fabType == FabType.Hidden) {
            fab.x()
            return
        }

        fab.D()
        // TextOnly maps to resource 0, and setIconResource turns that into no icon. Hidden is
        // listed only to keep the when exhaustive, because that case has already returned above.
        val res = when (fabType) {
            FabType.TextOnly, FabType.Hidden -> 0
            FabType.AddIcon -> R.drawable.ic_add_black_24dp
            FabType.SearchIcon -> R.drawable.baseline_search_24
        }
        fab.setIconResource(res)
        // With empty text the button gets a single space and is collapsed, so only the icon shows.
        // Any non-empty text expands it.
        if (fabText.isEmpty()) {
            fab.text = " "
            fab.isExtended = false
        } else {
            fab.text = fabText
            fab.isExtended = true
        }
    }

    fun updateMargin(fab: ExtendedFloatingActionButton, useWideMargin: Boolean) {
        val res = tp.resources
        // Wide mode uses 96dp at the bottom and 36dp at the sides; normal mode uses 48dp and 24dp.
        // The cast throws ClassCastException if the button's parent is not a CoordinatorLayout.
        if (useWideMargin) {
            val lp = fab.layoutParams as CoordinatorLayout.LayoutParams
            lp.bottomMargin = TkUtil.dipToPixel(res, 96)
            lp.rightMargin = TkUtil.dipToPixel(res, 36)
            lp.leftMargin = TkUtil.dipToPixel(res, 36)
            fab.layoutParams = lp
        } else {
            val lp = fab.layoutParams as CoordinatorLayout.LayoutParams
            lp.bottomMargin = TkUtil.dipToPixel(res, 48)
            lp.rightMargin = TkUtil.dipToPixel(res, 24)
            lp.leftMargin = TkUtil.dipToPixel(res, 24)
            fab.layoutParams = lp
        }
    }
}
