/*
 * Wraps a screen listener as a String-to-Unit function that forwards each hashtag to its click
 * handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener

private class PostContentAltOnClickHashTag(private val receiver: MstTimelineScreenListener) :
    Function1<String, Unit> {
    override fun invoke(hashTag: String) {
        this.receiver.onClickHashTag(hashTag)
    }
}
