/*
 * Builds plain share text for a Misskey note and passes it to the platform share helper. With
 * SharePattern.Full the text opens with an author line, then comes the trimmed readable content
 * and the note's URI on this instance.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import android.content.Context
import com.fennoria.core.PlatformUtil
import com.fennoria.core.config.TPConfig2
import com.fennoria.domain.InstanceName
import com.fennoria.domain.SharePattern
import com.fennoria.domain_fediverse.actualUri
import com.fennoria.domain_fediverse.getDisplayName
import com.fennoria.domain_fediverse.getHumanReadableContent
import com.fennoria.domain_fediverse.getScreenNameWithHost
import misskey4j.entity.Note

class ShareMkyNoteUseCase2(private val instanceName: InstanceName) {

    fun share(
        note: Note,
        context: Context,
        sharePattern: SharePattern = TPConfig2.sharePattern,
    ) {
        val s = makeShareText(note, sharePattern) ?: return
        PlatformUtil.share(s, context)
    }

    fun makeShareText(note: Note, sharePattern: SharePattern): String {
        val builder = StringBuilder()
        if (sharePattern == SharePattern.Full) {
            val user = note.user
            val name = "@${user.getScreenNameWithHost()}(${user.getDisplayName()})"
            builder.append(name + "\n")
        }
        // Full output is three lines (author, content, URI), and other patterns give two lines.
        // The URI line has no trailing newline.
        return builder.append(note.getHumanReadableContent().trim().toString() + "\n")
            .append(note.actualUri(instanceName))
            .toString()
    }
}
