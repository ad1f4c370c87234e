/*
 * Shows a debug dialog for a MkyNote with two JSON dump entries and one record-deletion entry.
 * Both dumps build MkyNoteJsonDumpForDebugUseCase from the fragment and its tab account and pass
 * data.b(), with false for the DB entry and true for the API entry. Deletion changes anything only
 * when the fragment is a LegacyTimelineFragment, and it edits that fragment's view model and the
 * activity's tab data store.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import lw.v_2 as MkyNote

class ShowMkyNoteDebugMenuPresenter(
    private val f: PagerFragmentImpl,
) {
    private val logger = f.logger

    private fun dumpJsonFromDb(data: MkyNote) {
        MkyNoteJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(data.b(), false)
    }

    private fun dumpJsonFromApi(data: MkyNote) {
        MkyNoteJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(data.b(), true)
    }

    private fun deleteDataRecordForDebug(data: MkyNote) {
        // With no FennoRia activity nothing is removed, because the tab data store is reached
        // through it.
        val activity = f.fennoRiaActivity ?: return
        // Any fragment type other than LegacyTimelineFragment falls through the when and nothing
        // happens.
        when (f) {
            is LegacyTimelineFragment -> {
                // The first list item whose id equals data.b() is the one removed.
                val listData = f.viewModel.mStatusList.find {
                    it.id == data.b()
                }
                if (listData != null) {
                    f.viewModel.mStatusList.remove(listData)
                    f.viewModel.mLoadedIdSet.remove(data.b())
                    // An item whose recordId is -1 is removed only from memory, and any other item
                    // also has its tab record deleted.
                    if (listData.recordId != -1L) {
                        activity.tabDataStore.deleteTabRecord(listData.recordId)
                    }
                    logger.d { deleteDebugLogMessage() }
                }
                // This runs whether or not a match was found, so the view model is notified in
                // both cases.
                f.viewModel.notifyListDataChanged()
                f.requireContext().asMainOkHttpClientProvider().provideOkHttpClient
            }
        }
    }

    private fun deleteDebugLogMessage() = "deleteDataRecordForDebug: deleted" // no i18n

    private fun deleteRecordFromDebugMenu(data: MkyNote) {
        deleteDataRecordForDebug(data)
    }

    fun showDebugMenu(data: MkyNote) {
        val activity = f.activity ?: return
        val dialogBuilder = activity.createIconAlertDialogBuilderFromIconProvider()
        dialogBuilder.setTitle("Debug") // no i18n
        dialogBuilder.addMenu("JSONダンプ(DBロード)") { dumpJsonFromDb(data) } // no i18n
        dialogBuilder.addMenu("JSONダンプ(APIで再取得)") { dumpJsonFromApi(data) } // no i18n
        dialogBuilder.addMenu("物理レコード削除") { deleteRecordFromDebugMenu(data) } // no i18n
        dialogBuilder.setPositiveButton(R.string.common_ok)
        dialogBuilder.create().show()
    }
}
