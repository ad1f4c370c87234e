/*
 * Rebuilds a saved draft's attachment list by reading up to four stored filenames, and their
 * descriptions, from the draft that matches a key.
 */
package com.fennoria.publish_common.util

import com.fennoria.publish_common.draft.Drafts
import com.fennoria.publish_common.model.AttachedMedia

import java.util.ArrayList

import jp.quasatro.util.MyLogger

object PostUtil {

    fun restoreAttachedFilesFromDraft(
        draftKey: Long,
        drafts: Drafts,
        logger: MyLogger
    ): ArrayList<AttachedMedia> {
        val result = arrayListOf<AttachedMedia>()

        // Only the first element of the found pair is used, and an unknown key yields an empty
        // list.
        val pair = drafts.findIndexed { it.draftKey == draftKey }
        if (pair != null) {
            val draft = pair.first
            val filePrefixes = arrayOf("attached_filename1", "attached_filename2", "attached_filename3", "attached_filename4")
            for (i in filePrefixes.indices) {
                val filePrefix = filePrefixes[i]
                val filename = draft.getString(filePrefix)
                // Empty slots are skipped, not treated as an end, so a gap at slot 2 still lets
                // slots 3 and 4 load.
                if (filename != null) {
                    val attachedMedia = AttachedMedia(filename)
                    attachedMedia.description = draft.getString("${filePrefix}_description")
                    result.add(attachedMedia)
                }
            }

            logger.dd { "attached files: ${result.size}" }
        } else {
            logger.dd { "no attached files" }
        }
        return result
    }
}
