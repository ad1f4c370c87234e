/*
 * Adds two extension functions to MediaUrlDispatcher that turn a Misskey note or a torvanix Status
 * into RenderMediaEntity lists, passing the dispatcher's logger to the matching util object.
 */
package com.fennoria.core_fediverse.mediaurldispatcher

import com.fennoria.core.RenderMediaEntity
import com.fennoria.mediaurldispatcher_api.MediaUrlDispatcher
import misskey4j.entity.Note
import torvanix.api.entity.Status

fun MediaUrlDispatcher.getRenderMediaEntitiesFromMkyNote(note: Note): List<RenderMediaEntity> {
    return MkyRenderMediaUtil.getRenderMediaEntitiesFromMkyNote(note, this.getLogger)
}

fun MediaUrlDispatcher.getRenderMediaEntitiesFromMstStatus(status: Status): List<RenderMediaEntity> {
    return MstRenderMediaUtil.getRenderMediaEntitiesFromMstStatus(status, this.getLogger)
}
