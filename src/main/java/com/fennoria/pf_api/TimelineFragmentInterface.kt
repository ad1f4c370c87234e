/*
 * Defines what a timeline screen exposes to other code: the search text, mute, retweet and scroll
 * flags, its view model, and callbacks for item refresh, URL taps, scroll position and poll
 * results.
 */
package com.fennoria.pf_api

import android.view.View

interface TimelineFragmentInterface {

    val searchText: String
    val isSearchAndEmptyEdit: Boolean
    val isFastScrolling: Boolean
    val isMuteEnabled: Boolean
    val isRetweetDisabled: Boolean
    val isVisibleFloatingCommandButton: Boolean
    val viewModel: TimelineFragmentViewModel

    fun disableMute(disableMute: Boolean)
    fun disableRetweets(disableRT: Boolean)
    /**
     * The default does nothing, so implementers need not override it.
     */
    fun toggleMediaOnlyMode() {
        // nop
    }

    fun notifyItemChangedDirect(position: Int)

    fun onTextViewLongTapURL(url: String, @Suppress("UNUSED_PARAMETER") itemPosition: Int)

    fun onTextViewSingleTapURL(url: String, @Suppress("UNUSED_PARAMETER") itemPosition: Int)

    fun currentPosition(targetView: View): Int
    fun restoreScrollPosition()
    fun isShowPollsProgressResult(statusId: Long): Boolean
}
