/*
 * Wraps a screen listener as a String-to-Unit function that passes each screen name to its click
 * handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener

private class PostContentAltOnClickScreenName(private val receiver: MstTimelineScreenListener) :
    Function1<String, Unit> {
    override fun invoke(screenName: String) {
        this.receiver.onClickScreenName(screenName)
    }
}
