/*
 * Shows a debug dialog that lists a ListData's id, type and toString text as menu rows. When the
 * data is a TwSearchNextQueryListData, a fourth row shows its recordData. Every row has an empty
 * handler, so tapping a row runs no action. The dialog ends with an OK button. No dialog appears
 * when the fragment has no activity.
 */
package com.fennoria.pf_legacy_timeline.presenter

import com.fennoria.domain.TPIcons
import com.fennoria.core_tw.listdata.TwSearchNextQueryListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import jp.quasatro.util.toCommaSeparatedStringIfLong

/**
 * デバッグ用
 */
class ShowCommonDebugMenuPresenter(
    private val f: PagerFragmentImpl,
) {
    fun showDebugMenu(data: ListData) {
        val activity = f.activity ?: return
        val dialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity).also {

            it.addMenu(MenuIcon(TPIcons.debugInfo), "id:${data.id.toCommaSeparatedStringIfLong}") {
            }
            it.addMenu(MenuIcon(TPIcons.debugInfo), "ListData.Type:[${data.type}]") {
            }
            it.addMenu(MenuIcon(TPIcons.debugInfo), "ListData.toString:[${data}]") {
            }

            if (data is TwSearchNextQueryListData) {
                it.addMenu(
                    MenuIcon(TPIcons.debugInfo),
                    "ListData.recordData:[${data.recordData}]"
                ) {
                }
            }

            it.setPositiveButton(R.string.common_ok)
        }
        dialogBuilder.show()
    }
}
