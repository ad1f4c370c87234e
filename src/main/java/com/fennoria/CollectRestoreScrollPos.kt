/*
 * Feeds each restoreScrollPosFromOtherHomeEvent emission to a RestoreScrollPosCollector,
 * suspending while collecting.
 */
package com.fennoria

internal suspend fun FennoRia.collectRestoreScrollPos() {
    eventBus.restoreScrollPosFromOtherHomeEvent.collect(RestoreScrollPosCollector(this))
}
