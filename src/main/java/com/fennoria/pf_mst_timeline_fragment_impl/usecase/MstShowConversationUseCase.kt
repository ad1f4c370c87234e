/*
 * Opens a conversation deck for a Mastodon status. If the fragment has no fennoRiaActivity it does
 * nothing. Otherwise it passes the status to sMstStatusCache under its id, then launches an
 * MST_CONVERSATION intent for the tab account through timelineLauncher.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.usecase

import com.fennoria.db_api.DBCache
import com.fennoria.domain.DeckType
import com.fennoria.pf_timeline_fragment_impl.timeline.TimelineFragment
import torvanix.api.entity.Status

class MstShowConversationUseCase(
    private val f: TimelineFragment,
) {
    fun showConversation(status: Status) {
        f.logger.dd("[${status.id}]")
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        DBCache.sMstStatusCache.f(status.id, status)
        val intent = f.activityProvider.createMainActivityIntentForToot(
            f.requireContext(),
            DeckType.MST_CONVERSATION,
            f.tabAccountIdWIN,
            status.id
        )
        fennoRiaActivity.timelineLauncher.a(intent)
    }
}
