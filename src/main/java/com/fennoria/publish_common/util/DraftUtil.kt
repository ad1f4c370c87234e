/*
 * Rebuilds a draft's attachment list from four fixed filename keys, reads a matching description
 * key for each, and logs how many were found.
 */
package com.fennoria.publish_common.util

import com.fennoria.android_shared_api.domain.DraftImpl
import com.fennoria.publish_common.model.AttachedMedia
import jp.quasatro.util.MyLogger

object DraftUtil {
    fun restoreAttachedFilesFromDraft(draft: DraftImpl, logger: MyLogger): List<AttachedMedia> {
        val list = ArrayList<AttachedMedia>()
        listOf("attached_filename1", "attached_filename2", "attached_filename3", "attached_filename4")
            .forEach { columnName ->
                draft.getString(columnName)?.let {
                    val attachedMedia = AttachedMedia(it)
                    attachedMedia.description = draft.getString("${columnName}_description")
                    list.add(attachedMedia)
                }
            }
        logger.dd {
            "attached files: " + list.size
        }
        return list
    }
}
