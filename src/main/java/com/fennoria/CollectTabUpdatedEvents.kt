/*
 * Feeds each tabUpdatedEvent value to a TabUpdatedCollector, which decides whether to reload.
 */
package com.fennoria

internal suspend fun FennoRia.collectTabUpdatedEvents() {
    eventBus.tabUpdatedEvent.collect(TabUpdatedCollector(this))
}
