/*
 * Collects updateAllTabsEvent from eventBus2, not eventBus, into UpdateAllTabsCollector.
 */
package com.fennoria

private suspend fun FennoRia.collectUpdateAllTabsEvents() {
    eventBus2.updateAllTabsEvent.collect(UpdateAllTabsCollector(this))
}
