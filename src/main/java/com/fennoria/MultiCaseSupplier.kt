/*
 * A ten-case no-argument callback. caseIndex chooses one call on target, cast to the type that
 * case needs, and the result is returned. Cases 2 and 4 cast target to a function type and call an
 * extension on it.
 */
package com.fennoria

import com.fennoria.core.repository.ColorLabelRepository
import com.fennoria.core_compose.onDarkThemeNoneClick
import com.fennoria.core_fediverse.listdata.MkyNoteListData
import com.fennoria.pf_bsky.profile.compose.dismiss
import com.fennoria.pf_core.AndroidDeletableTabRecordsChecker
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenter
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2
import com.fennoria.publish_bsky.compose.LanguageSelectDialogPresenter
import kotlin.jvm.internal.b0_2

/**
 * No-argument callback whose action is selected by caseIndex.
 */
class MultiCaseSupplier(
    val target: Any,
    val caseIndex: Int
): () -> Any? {
    /**
     * Indices 0 to 8 each match their own case. Every other value, negative included, falls to the
     * LanguageSelectDialogPresenter case. A target of the wrong type throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                (target as DataManagementActivity).finishOnNegative()
            }
            1 -> {
                ColorLabelRepository.describeLoadResult(target as b0_2)
            }
            2 -> {
                (target as (Any?) -> Unit).onDarkThemeNoneClick()
            }
            3 -> {
                (target as MkyNoteListData).createMisskeyIdConverter()
            }
            4 -> {
                (target as () -> Unit).dismiss()
            }
            5 -> {
                (target as AndroidDeletableTabRecordsChecker).createDatabaseRepositoryParams()
            }
            // This case only reads a property and returns the object it holds; nothing is invoked.
            6 -> {
                (target as MkyTimelineViewModel).muteUserPresenter2
            }
            7 -> {
                MkyUserClickMenuPresenter.userClickMenuLogMessage(target as iw.b_2)
            }
            8 -> {
                MstTimelineFragment2.describeSearchKeywordChange(target as String)
            }
            else -> {
                (target as LanguageSelectDialogPresenter).onDismissRequested()
            }
        }
    }
}
