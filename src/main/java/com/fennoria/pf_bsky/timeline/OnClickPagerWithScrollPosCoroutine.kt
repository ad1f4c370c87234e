/*
 * Loads users through the view model's user delegate, starting from the pager's current cursor.
 */
package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsPagerListData

internal class OnClickPagerWithScrollPosCoroutine(private val viewModel: BsTimelineViewModel, private val pagerListData: BsPagerListData) {
    suspend operator fun invoke() {
        viewModel.userDelegate.fetchUsers(pagerListData.pager.cursor)
    }
}
