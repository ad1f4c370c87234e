/*
 * Suspends while forwarding each post-complete message to PostCompleteCollector.
 */
package com.fennoria

private suspend fun FennoRia.collectPostCompleteEvents() {
    eventBus.postCompleteEvent.collect(PostCompleteCollector(this))
}
