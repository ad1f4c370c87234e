package com.fennoria.core_fediverse.mediaurldispatcher

import com.fennoria.core.RenderMediaEntity
import com.fennoria.core_fediverse.guessRenderMediaType
import com.fennoria.domain_fediverse.getRenotedNoteOrNote
import fw.o_2
import misskey4j.entity.Note as v_2
import jp.quasatro.util.MyLogger

object MkyRenderMediaUtil {
    fun getRenderMediaEntitiesFromMkyNote(note: v_2, logger: MyLogger = MyLogger("MkyRenderMediaUtil")): List<RenderMediaEntity> {
        val result = mutableListOf<RenderMediaEntity>()
        // file fields: a() = url, k = preview url, i = size, l = description, g = sensitive
        note.getRenotedNoteOrNote().q?.forEach { file ->
            when (val type = guessRenderMediaType(file)) {
                RenderMediaEntity.Type.Photo -> {
                    result.add(RenderMediaEntity(file.a(), file.k, RenderMediaEntity.Type.Photo, file.i.toRenderMediaEntitySize(), file.l, sensitive = file.g))
                }
                RenderMediaEntity.Type.AnimatedGif -> {
                    result.add(RenderMediaEntity(file.a(), file.k, RenderMediaEntity.Type.AnimatedGif, file.i.toRenderMediaEntitySize(), file.l, sensitive = file.g))
                }
                RenderMediaEntity.Type.APNG -> {
                    result.add(RenderMediaEntity(file.a(), file.k, RenderMediaEntity.Type.APNG, file.i.toRenderMediaEntitySize(), file.l, sensitive = file.g))
                }
                RenderMediaEntity.Type.Video -> {
                    result.add(RenderMediaEntity(file.a(), file.k, RenderMediaEntity.Type.Video, file.i.toRenderMediaEntitySize(), file.l, sensitive = file.g))
                }
                // Web and Unknown files are dropped with only a debug log, so the result can hold
                // fewer entries than the note has files.
                RenderMediaEntity.Type.Web, RenderMediaEntity.Type.Unknown -> {
                    logger.dd { "Unsupported media type: $type" }
                }
            }
        }
        return result
    }

    // a: width, b: height; a zero in either means the size is unknown
    private fun o_2?.toRenderMediaEntitySize(): RenderMediaEntity.Size? {
        return if (this == null) {
            null
        } else {
            if (a == 0 || b == 0) {
                null
            } else {
                RenderMediaEntity.Size(a, b)
            }
        }
    }
}
