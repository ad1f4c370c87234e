/*
 * Feeds each changeTabToReplyEvent emission to a ReplyNotificationCollector, suspending while
 * collecting.
 */
package com.fennoria

internal suspend fun FennoRia.collectReplyNotification() {
    eventBus.changeTabToReplyEvent.collect(ReplyNotificationCollector(this))
}
