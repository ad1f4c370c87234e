/*
 * Callbacks for statuses, notifications, deletions by id, and disconnection, which hands over a
 * Retryable.
 */
package torvanix.api

import torvanix.api.entity.Notification
import torvanix.api.entity.Status

interface Handler {

    fun onStatus(status: Status)

    fun onNotification(notification: Notification)

    fun onDelete(id: Long)

    fun onDisconnected(callback: Retryable)
}
