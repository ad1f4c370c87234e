/*
 * Builds a debug menu for one status, with JSON dump actions and record removal, plus
 * per-application statistics on Mst timelines. `showDebugMenu` adds the entries, and each entry
 * calls a use case or one of the private helpers when tapped. The helpers act only for a specific
 * fragment type: deletion for `LegacyTimelineFragment` and statistics for `MstTimelineFragment`.
 * For any other fragment the entry silently does nothing. Both read and mutate the fragment's
 * `viewModel.mStatusList` directly.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import android.text.SpannableStringBuilder
import com.fennoria.common.R
import com.fennoria.core.FennoRiaInterface
import com.fennoria.core_fediverse.listdata.MstStatusListData
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment
import com.fennoria.pf_fediverse.mst_timeline.usecase.TootJsonDumpForDebugUseCase
import com.fennoria.pf_legacy_timeline.timeline.LegacyTimelineFragment
import com.fennoria.shared_core.asMainOkHttpClientProvider
import jp.quasatro.util.MyLog
import jp.quasatro.util.toCommaSeparatedString
import torvanix.api.entity.Status

class ShowTootDebugMenuPresenter(private val f: PagerFragmentImpl) {
    /**
     * Null when the fragment's activity is not a `FennoRiaInterface`, in which case deletion
     * returns early.
     */
    private val mainActivity : FennoRiaInterface? get() = f.fennoRiaActivity
    private fun deleteDataRecordForDebug(status: Status) {
        val activity = mainActivity ?: return
        // The `when` has no other branch, so fragments that are not `LegacyTimelineFragment`
        // ignore the delete entry.
        when (f) {
            is LegacyTimelineFragment -> {
                val tlf = f
                // Only the first entry with a matching status id is removed.
                val selectedItem = tlf.viewModel.mStatusList.firstOrNull { it.id == status.id }
                if (selectedItem != null) {
                    tlf.viewModel.mStatusList.remove(selectedItem) // ListView-Adapterから削除
                    tlf.viewModel.mLoadedIdSet.remove(status.id) // 新着更新の重複チェック情報から削除
                    val record_id = selectedItem.recordId
                    // The stored tab record is deleted only when the item carries a record id
                    // other than -1.
                    if (record_id != -1L) {
                        activity.tabDataStore.deleteTabRecord(record_id)
                    }
                    MyLog.d("deleteDataRecordForDebug: deleted")
                }
                // The list is refreshed even when no item matched.
                tlf.viewModel.notifyListDataChanged()

                // デバッグ
                f.requireContext().asMainOkHttpClientProvider().provideOkHttpClient()
            }
        }
    }

    fun showDebugMenu(data: Status) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("Debug")

        builder.addMenu("JSONダンプ(DBロード)") {
            // The second argument selects the source: false dumps the locally loaded copy, true
            // fetches the status again, as the entry labels state.
            TootJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(data.id, false)
        }
        builder.addMenu("JSONダンプ(APIで再取得)") {
            TootJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(data.id, true)
        }

        builder.addMenu("物理レコード削除") {
            deleteDataRecordForDebug(data)
        }

        // The statistics entry is offered only on Mst timelines, matching the guard inside
        // `showApplicationStatistics`.
        if (f is MstTimelineFragment) {
            builder.addMenu("アプリ毎のユーザー数と投稿数") {
                showApplicationStatistics()
            }
        }

        builder.setPositiveButton(R.string.common_ok)
        builder.create().show()
    }

    private fun showApplicationStatistics() {
        // This guard also smart-casts `f`, so `viewModel` resolves to the Mst timeline's model
        // below.
        if (f !is MstTimelineFragment) return

        // `countMap` counts statuses per application name, and `idMap` holds distinct account ids
        // per application name. Statuses without an application name are skipped in both. For
        // example, statuses from app "A" by accounts u1, u1 and u2 give A=3 in `countMap` and {u1,
        // u2}, size 2, in `idMap`.
        val countMap = HashMap<String, Int>()
        val idMap = HashMap<String, HashSet<String>>()
        for (statusListData in f.viewModel.mStatusList) {
            if (statusListData is MstStatusListData) {
                val key = statusListData.status?.application?.name
                if (key.isNullOrEmpty()) continue
                val count = (countMap[key] ?: 0) + 1
                countMap[key] = count
                val userId = statusListData.status?.account?.id
                if (userId != null) {
                    val users = idMap[key] ?: HashSet()
                    users.add(userId)
                    idMap[key] = users
                }
            }
        }

        // Both lists go largest first: posts by count, users by set size.
        val sortedCountList = countMap.toList().sortedByDescending { (_, value) -> value }
        val sortedUsersMap = idMap.toList().sortedByDescending { (_, value) -> value.size }

        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("アプリ毎のユーザー数と投稿数")

        // Header entries have no-op actions and serve only as section labels. Each section's lines
        // are then packed into a single multi-line entry.
        builder.addMenu("★アプリ毎のユーザー数") {
            // nop
        }
        val content = SpannableStringBuilder()
        for ((key, value) in sortedUsersMap) {
            val line = "$key : ${value.size.toCommaSeparatedString()}"
            // A newline is added only before the second and later lines, so the block has no
            // trailing newline.
            if (content.isNotEmpty()) content.append("\n")
            content.append(line)
        }
        builder.addMenu(content) {
            // nop
        }

        builder.addMenu("★アプリ毎の投稿数") {
            // nop
        }
        val content2 = SpannableStringBuilder()
        for ((key, value) in sortedCountList) {
            val line = "$key : ${value.toCommaSeparatedString()}"
            if (content2.isNotEmpty()) content2.append("\n")
            content2.append(line)
        }
        builder.addMenu(content2) {
            // nop
        }

        builder.setPositiveButton(R.string.common_ok)
        builder.show()
    }
}
