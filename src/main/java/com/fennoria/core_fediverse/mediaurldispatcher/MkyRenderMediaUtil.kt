/*
 * Builds the list of renderable media for a Misskey note. Files are read from whatever
 * getRenotedNoteOrNote returns, and each one is classified by guessRenderMediaType. Photo,
 * AnimatedGif, APNG and Video files become entities carrying the URL, thumbnail URL, size, comment
 * as caption and the sensitive flag. Web and Unknown files are only logged at debug level and
 * dropped. Size is derived from the file's properties and is left null when it cannot be used.
 */
package com.fennoria.core_fediverse.mediaurldispatcher

import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_fediverse.guessRenderMediaType
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import misskey4j.entity.File.Properties
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger

object MkyRenderMediaUtil {
    fun getRenderMediaEntitiesFromMkyNote(note: Note, logger: MyLogger = MyLogger("MkyRenderMediaUtil")): List<RenderMediaEntity> {
        val result = mutableListOf<RenderMediaEntity>()
        // Output order follows the file list order, and skipped files leave no gap, so three files
        // with one Unknown give two entries.
        note.getRenotedNoteOrNote().files.forEach { file ->
            when (val type = file.guessRenderMediaType()) {
                RenderMediaEntity.Type.Photo -> {
                    // A null url becomes an empty string, so the entity is still added rather than
                    // skipped.
                    result.add(RenderMediaEntity(file.url.orEmpty(), file.thumbnailUrl, RenderMediaEntity.Type.Photo, file.properties.toRenderMediaEntitySize(), file.comment, sensitive = file.isSensitive))
                }
                RenderMediaEntity.Type.AnimatedGif -> {
                    result.add(RenderMediaEntity(file.url.orEmpty(), file.thumbnailUrl, RenderMediaEntity.Type.AnimatedGif, file.properties.toRenderMediaEntitySize(), file.comment, sensitive = file.isSensitive))
                }
                RenderMediaEntity.Type.APNG -> {
                    result.add(RenderMediaEntity(file.url.orEmpty(), file.thumbnailUrl, RenderMediaEntity.Type.APNG, file.properties.toRenderMediaEntitySize(), file.comment, sensitive = file.isSensitive))
                }
                RenderMediaEntity.Type.Video -> {
                    result.add(RenderMediaEntity(file.url.orEmpty(), file.thumbnailUrl, RenderMediaEntity.Type.Video, file.properties.toRenderMediaEntitySize(), file.comment, sensitive = file.isSensitive))
                }
                RenderMediaEntity.Type.Web, RenderMediaEntity.Type.Unknown -> {
                    logger.dd { "Unsupported media type: $type" }
                }
            }
        }
        return result
    }

    // a zero or missing width or height means the size is unknown
    private fun Properties?.toRenderMediaEntitySize(): RenderMediaEntity.Size? {
        return if (this == null) {
            null
        } else {
            // A null width counts as 0, so width 640 with height null, or 640 with 0, both give
            // null.
            if ((width ?: 0) == 0 || (height ?: 0) == 0) {
                null
            } else {
                // These `!!` cannot throw, because a null value was already treated as 0 and
                // rejected above.
                RenderMediaEntity.Size(width!!, height!!)
            }
        }
    }
}
