/*
 * Feeds each removed list member id into ListMemberRemovedCollector for this fragment.
 */
package com.fennoria.pf_fediverse.mky_timeline

suspend fun MkyTimelineFragment.collectListMemberRemoved() {
    mainActivityViewModel.listMemberRemoved.collect(ListMemberRemovedCollector(this))
}
