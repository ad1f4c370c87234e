/*
 * Declares what a legacy timeline fragment exposes to its list items: URL taps with their source
 * position, mute and retweet switches, scroll and item refresh, search and scrolling state, and
 * its view model.
 */
package com.fennoria.pf_api

import android.view.View

interface LegacyTimelineFragmentInterface {
    fun onTextViewSingleTapURL(url: String, sourcePosition: Int)
    fun onTextViewLongTapURL(url: String, sourcePosition: Int)
    fun disableMute(disable: Boolean)
    fun disableRetweets(disable: Boolean)
    fun restoreScrollPosition()
    val isMuteEnabled: Boolean
    val isRetweetDisabled: Boolean
    val isSearchAndEmptyEdit: Boolean
    fun isShowPollsProgressResult(id: Long): Boolean
    val isFastScrolling: Boolean
    /**
     * The default body does nothing, so implementers need not override it.
     */
    fun toggleMediaOnlyMode() { }
    fun currentPosition(view: View): Int
    fun notifyItemChangedDirect(position: Int)
    val searchText: String
    val isVisibleFloatingCommandButton: Boolean
    val viewModel: LegacyTimelineFragmentViewModel
}
