/*
 * Suspends while forwarding each new-reply flag to NewReplyStatusCollector.
 */
package com.fennoria

private suspend fun FennoRia.collectNewReplyEvents() {
    eventBus.newReplyEvent.collect(NewReplyStatusCollector(this))
}
