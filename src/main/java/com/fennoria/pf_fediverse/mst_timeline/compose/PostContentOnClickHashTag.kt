/*
 * Turns a screen listener into a function value that hands each hashtag string to onClickHashTag
 * unchanged.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener

private class PostContentOnClickHashTag(private val receiver: MstTimelineScreenListener) :
    Function1<String, Unit> {
    override fun invoke(hashTag: String) {
        this.receiver.onClickHashTag(hashTag)
    }
}
