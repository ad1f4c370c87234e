/*
 * Suspends while forwarding each ad source name update to AdSourceNameCollector.
 */
package com.fennoria

private suspend fun FennoRia.collectAdSourceNameUpdated() {
    eventBus.adSourceNameUpdated.collect(AdSourceNameCollector(this))
}
