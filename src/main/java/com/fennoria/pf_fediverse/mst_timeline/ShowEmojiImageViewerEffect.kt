/*
 * Opens the image viewer for a single emoji URL by emitting a ShowImageViewer event on the shared
 * bus.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.domain.ImageViewerMediaParam

internal class ShowEmojiImageViewerEffect(
    private val effect: MstTimelineViewModel.Effect,
    private val cmpEventBus: CmpEventBus,
) {

    suspend operator fun invoke() {
        // The cast throws if the stored effect is any other Effect subtype.
        val arg = ImageViewerMediaParam((effect as MstTimelineViewModel.Effect.ShowEmojiImageViewer).url)
        cmpEventBus.emit(CmpEvent.ShowImageViewer(arg))
    }
}
