/*
 * Turns a screen listener into a function value that hands each screen name to onClickScreenName
 * unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener

private class PostContentOnClickScreenName(private val receiver: MstTimelineScreenListener) :
    Function1<String, Unit> {
    override fun invoke(screenName: String) {
        this.receiver.onClickScreenName(screenName)
    }
}
