/*
 * Wraps a screen listener as a String-to-Unit function that passes each link URL to its long-click
 * handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener

private class PostContentAltOnLongClickTextLink(private val receiver: MstTimelineScreenListener) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        this.receiver.onLongClickTextLink(url)
    }
}
