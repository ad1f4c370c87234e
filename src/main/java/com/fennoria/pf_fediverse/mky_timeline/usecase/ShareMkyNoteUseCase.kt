/*
 * Sends a note's text to other apps through an ACTION_SEND intent started from the given pager
 * fragment. share reads the configured share pattern, makeShareText builds the text, and a null
 * note ends before any intent is made.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import android.content.Intent

import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.SharePattern
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getScreenNameWithHost
import com.fennoria.pf_core.PagerFragmentImpl

import misskey4j.entity.Note

class ShareMkyNoteUseCase(private val f: PagerFragmentImpl) {

    private val logger = f.logger

    fun share(note: Note?) {
        val text = makeShareText(note, TPConfig2.sharePattern) ?: return
        logger.dd { "共有 [$text]" }
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        f.startActivity(intent)
    }

    private fun makeShareText(note: Note?, pattern: SharePattern): String? {
        note ?: return null

        val shareLabel = when (pattern) {
            SharePattern.Full -> {
                "${note.user.let { "@" + it.getScreenNameWithHost() + "(" + it.getDisplayName() + ")" }}\n"
            }
            else -> ""
        }
        // With the Full pattern and text "hi", the result is the screen name with host and the
        // display name in parentheses, a newline, "hi", a newline, then the note URI; other
        // patterns drop the first line, and a note without text skips the body.
        val body = note.text?.let { it + "\n" } ?: ""
        return shareLabel + body + note.actualUri(f.tabAccountIdWIN.instanceName)
    }

}
