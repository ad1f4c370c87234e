/*
 * Opens the Misskey publish screen to quote a note, with an empty body and the cursor at 0, then
 * calls doCancelTask on the fragment.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import android.content.Intent
import com.fennoria.domain_fediverse.FediverseDBCache2
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import com.fennoria.pf_core.PagerFragmentImpl
import misskey4j.entity.Note

class MkyQuoteNotePresenter(
    private val pagerFragment: PagerFragmentImpl,
    private val inChannel: Boolean
) {

    fun startQuoteNote(note: Note) {
        val targetNote = note.getRenotedNoteOrNote()
        // The note from getRenotedNoteOrNote is cached under its id, and that same id is sent as
        // QUOTE_ID.
        FediverseDBCache2.sMkyNoteCache.put(targetNote.id, targetNote)
        val intent = pagerFragment.activityProvider.createMisskeyPublishActivityIntent(pagerFragment.requireActivity(), pagerFragment.tabAccountIdWIN).apply {
            putExtra("QUOTE_ID", targetNote.id)
            // Channel extras are sent only when inChannel is set and the note has a channel id.
            if (inChannel) {
                note.channelId?.let {
                    putExtra("CHANNEL_ID", it)
                    putExtra("CHANNEL_NAME", note.channel?.name)
                }
            }
            putExtra("BODY", "")
            putExtra("INIT_CURSOR_START", 0)
            putExtra("INIT_CURSOR_END", 0)
        }

        pagerFragment.tweetReplyLauncher.launch(intent)
        pagerFragment.doCancelTask()
    }

}
