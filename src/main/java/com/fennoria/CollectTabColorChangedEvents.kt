/*
 * Suspends while forwarding each tab color change signal to TabColorChangedCollector.
 */
package com.fennoria

private suspend fun FennoRia.collectTabColorChangedEvents() {
    eventBus.tabColorChangedEvent.collect(TabColorChangedCollector(this))
}
