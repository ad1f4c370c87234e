/*
 * Removes from a timeline every Misskey note by a given user, including renotes of that user's
 * notes. Matching rows are filtered out in memory through deleteStatusOf while their record ids
 * are collected. Those records are then deleted from the tab's data store asynchronously in the
 * view model's coroutine scope.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.listdata.castAs
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import misskey4j.entity.User
import jp.quasatro.util.MyLog

class MkyRemoveUserNotesPresenter(
    private val pagerFragment: PagerFragmentImpl,
    private val viewModel: TimelineViewModel
) {
    /** 指定ユーザのツイートを削除する */
    fun remove(user: User) {
        // A set, so each matched record id is passed to the store only once.
        val removeList = mutableSetOf<Long>()
        viewModel.deleteStatusOf { listData ->
            var remove = false
            // Rows of any other type are always kept.
            if (listData.type == ListData.Type.MKY_NOTE) {
                val note = listData.castAs(MkyNoteListData::class).note
                // Matches the note's author or the renoted note's author. For example, another
                // user's renote of this user's note is removed too.
                if (note != null && (
                            note.user.id == user.id ||
                                    note.getRenotedNoteOrNote().user.id == user.id
                            )
                ) {
                    MyLog.ii("remove id=${note.id} [${note.user}]")
                    removeList.add(listData.recordId)
                    remove = true
                }
            }
            remove
        }
        MyLog.ii("削除ツイート: ${removeList.size}")
        // The store is called only when at least one note matched.
        if (removeList.isNotEmpty()) {
            pagerFragment.pagerFragmentViewModel.tabDataStore.deleteTabRecordsAsync(
                viewModel.coroutineScope, *removeList.toLongArray()
            )
        }
        MyLog.dd("done")
    }
}
