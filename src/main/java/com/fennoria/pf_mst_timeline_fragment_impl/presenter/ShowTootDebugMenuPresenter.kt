/*
 * Shows a debug dialog for a toot with two JSON dump entries and an entry that deletes the toot's
 * stored record. Deletion works only when the fragment is a TimelineFragment. It removes the item
 * from the view model's status list and loaded-id set, deletes its tab record when it has one, and
 * then refreshes the list.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import com.fennoria.db_api.listdata.ListData
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_mst_timeline_fragment_impl.usecase.TootJsonDumpForDebugUseCase
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.R
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import com.fennoria.shared_core.asMainOkHttpClientProvider
import jp.quasatro.util.MyLog
import torvanix.api.entity.Status

class ShowTootDebugMenuPresenter(private val fragment: PagerFragmentImpl) {
    private fun deleteDataRecordForDebug(status: Status) {
        val tp = fragment.fennoRiaActivity ?: return
        // For any fragment that is not a TimelineFragment, the delete entry does nothing.
        if (fragment !is TimelineFragment) {
            return
        }
        run {
            // The cast shadows the property so the rest of the block can use TimelineFragment
            // members.
            val fragment = fragment as TimelineFragment
            var talData: ListData? = null
            // Only the first item with the toot's id is removed, because the scan stops there.
            for (data in fragment.viewModel.mStatusList) {
                if (data.id == status.id) {
                    talData = data
                    break
                }
            }
            if (talData != null) {
                fragment.viewModel.mStatusList.remove(talData)
                fragment.viewModel.mLoadedIdSet.remove(status.id)
                val recordId = talData.recordId
                // A recordId of -1 skips the store deletion, so only the in-memory copies are
                // dropped.
                if (recordId != -1L) {
                    tp.tabDataStore.deleteTabRecord(recordId)
                }
                MyLog.d("deleteDataRecordForDebug: deleted")
            }
            // The list is refreshed even when no matching item was found.
            fragment.viewModel.notifyListDataChanged()

            val client =
                fragment.requireContext().asMainOkHttpClientProvider().provideOkHttpClient.f()
            client?.b()
        }
    }

    fun showDebugMenu(data: Status) {
        val activity = fragment.activity ?: return
        // ダイアログ準備
        val builder = createIconAlertDialogBuilderFromIconProvider(activity)
        builder.setTitle("Debug")
        // The boolean chooses the source: false dumps the toot as loaded from the database, and
        // true fetches it again through the API.
        builder.addMenu("JSONダンプ(DBロード)") {
            TootJsonDumpForDebugUseCase(fragment, fragment.tabAccountIdWIN).dump(data.id, false)
        }
        builder.addMenu("JSONダンプ(APIで再取得)") {
            TootJsonDumpForDebugUseCase(fragment, fragment.tabAccountIdWIN).dump(data.id, true)
        }
        builder.addMenu("物理レコード削除") {
            deleteDataRecordForDebug(data)
        }
        builder.setPositiveButton(R.string.common_ok)

        // ダイアログ表示
        builder.create().show()
    }
}
