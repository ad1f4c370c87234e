/*
 * Hands each mute-status change from the event bus to UserMuteStatusChangedCollector, suspending
 * while it collects.
 */
package com.fennoria.pf_fediverse.mky_timeline

suspend fun MkyTimelineFragment.collectUserMuteStatusChanged() {
    logger.dd { "userMuteStatusChanged.collect" }
    this.eventBus2.userMuteStatusChanged.collect(UserMuteStatusChangedCollector(this))
}
