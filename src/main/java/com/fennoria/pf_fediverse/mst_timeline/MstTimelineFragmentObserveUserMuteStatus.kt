/*
 * Collects mute-status change events from the event bus, handing each to a collector bound to this
 * fragment.
 */
package com.fennoria.pf_fediverse.mst_timeline

suspend fun MstTimelineFragment.observeUserMuteStatusChanged() {
    eventBus.userMuteStatusChanged.collect(UserMuteStatusChangedCollector(this@observeUserMuteStatusChanged))
}
