/*
 * Suspends while collecting mute-status changes from the event bus into a UserMuteStatusCollector
 * for this fragment.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

internal suspend fun TimelineFragment.collectUserMuteStatus() {
        eventBus
                .userMuteStatusChanged
                .collect(UserMuteStatusCollector(fragment = this)) }
