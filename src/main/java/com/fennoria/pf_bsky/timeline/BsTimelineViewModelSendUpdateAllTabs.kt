/*
 * Sends the update-all-tabs event through eventBus2 and does nothing else.
 */
package com.fennoria.pf_bsky.timeline

suspend fun BsTimelineViewModel.sendUpdateAllTabs() {
    eventBus2.sendUpdateAllTabsEvent()
}
