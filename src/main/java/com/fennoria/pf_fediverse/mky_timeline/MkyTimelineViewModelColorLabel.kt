/*
 * Asks every tab to update by sending one event through the view model's event bus.
 */
package com.fennoria.pf_fediverse.mky_timeline

internal suspend fun MkyTimelineViewModel.sendUpdateAllTabsEventForColorLabel() {
    eventBus2.sendUpdateAllTabsEvent()
}
