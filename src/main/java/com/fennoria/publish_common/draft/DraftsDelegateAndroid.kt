/*
 * Restores one attached file of a draft into the attach UI. It picks a target name by photoIndex
 * and file suffix, copies the stored file there, and on success adds it, with its description, to
 * the UI's attached files.
 */
package com.fennoria.publish_common.draft

import com.fennoria.domain.Draft
import com.fennoria.domain.DraftType
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_common.usecase.FileAttachCore
import com.fennoria.publish_common.usecase.FileAttachUIDelegate

fun restoreDraftImage(
    draftsDelegate: DraftsDelegate,
    uiDelegate: FileAttachUIDelegate,
    draft: Draft,
    filenameKeyName: String,
    photoIndex: Int,
): Boolean {
    val attachedFileName = draft.getString(filenameKeyName)
    if (attachedFileName != null) {
        // The JPG name is the default. A .gif or .mp4 suffix selects the GIF or video name for the
        // same photoIndex.
        var targetFileName = FileAttachCore.PHOTO_FILENAMES_JPG[photoIndex]
        if (attachedFileName.endsWith(".gif")) {
            targetFileName = FileAttachCore.PHOTO_FILENAMES_GIF[photoIndex]
        } else if (attachedFileName.endsWith(".mp4")) {
            targetFileName = FileAttachCore.VIDEO_FILENAMES[photoIndex]
        }
        // The third argument is true only for plain Draft drafts. The function returns false when
        // the key is missing or the copy fails.
        if (DraftFileManager.copyDraftFile(
                attachedFileName,
                targetFileName,
                draft.type == DraftType.Draft
            )
        ) {
            val attachedMedia = AttachedMedia(targetFileName, draft.getString("${filenameKeyName}_description"))
            uiDelegate.mAttachedFiles.add(attachedMedia)
            return true
        }
    }
    return false
}
