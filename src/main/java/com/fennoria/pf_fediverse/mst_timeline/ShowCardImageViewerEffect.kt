/*
 * Sends one image-viewer request for a link card to the shared event bus, pairing the card's image
 * URL with the card's own URL.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.event.CmpEvent
import com.fennoria.core.event.CmpEventBus
import com.fennoria.domain.ImageViewerMediaParam

internal class ShowCardImageViewerEffect(
    private val imageUrl: String,
    private val cardUrl: String,
    private val cmpEventBus: CmpEventBus,
) {

    suspend operator fun invoke() {
        val arg = ImageViewerMediaParam(imageUrl, cardUrl)
        cmpEventBus.emit(CmpEvent.ShowImageViewer(arg))
    }
}
