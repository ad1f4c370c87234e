/*
 * Turns a screen listener into a function value that hands each URL to onLongClickTextLink
 * unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener

private class PostContentOnLongClickTextLink(private val receiver: MstTimelineScreenListener) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        this.receiver.onLongClickTextLink(url)
    }
}
