/*
 * Suspends while forwarding each new-message flag to NewMessageStatusCollector.
 */
package com.fennoria

private suspend fun FennoRia.collectNewMessageEvents() {
    eventBus.newMessageEvent.collect(NewMessageStatusCollector(this))
}
