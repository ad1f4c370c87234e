/*
 * Shows a debug dialog for one favorite item with two actions: a JSON dump loaded from the
 * database, and deletion of the item's stored record. Deletion acts only when the fragment is a
 * LegacyTimelineFragment; any other fragment type does nothing.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.public_resource.R
import favorite.FavoriteItem

class ShowMkyFavoriteDebugMenuPresenter(
    private val f: PagerFragmentImpl,
) {
    private val logger = f.logger

    /**
     * Removes the first status whose id matches the item from the view model's list and from its
     * loaded id set, deletes its tab record unless recordId is -1, and then refreshes the list
     * even when nothing matched. Returns early when fennoRiaActivity is null.
     */
    private fun deleteDataRecordForDebug(item: FavoriteItem) {
        val activity = f.fennoRiaActivity ?: return
        when (f) {
            is LegacyTimelineFragment -> {
                val data = f.viewModel.mStatusList.firstOrNull { it.id == item.id() }
                if (data != null) {
                    f.viewModel.mStatusList.remove(data)
                    f.viewModel.mLoadedIdSet.remove(item.id())
                    if (data.recordId != -1L) {
                        activity.tabDataStore.deleteTabRecord(data.recordId)
                    }
                    logger.d { "deleteDataRecordForDebug: deleted" }
                }
                f.viewModel.notifyListDataChanged()
                f.requireContext().asMainOkHttpClientProvider().provideOkHttpClient
            }

            else -> {}
        }
    }

    /**
     * Returns without a dialog when the fragment has no activity.
     */
    fun showDebugMenu(data: FavoriteItem) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()

        builder.setTitle("Debug")

        // JSONダンプ
        builder.addMenu("JSONダンプ(DBロード)") {
            MkyFavoriteJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(data.id(), false)
        }

        // 物理レコード削除
        builder.addMenu("物理レコード削除") {
            deleteDataRecordForDebug(data)
        }

        builder.setPositiveButton(R.string.common_ok)

        builder.create().show()
    }
}
