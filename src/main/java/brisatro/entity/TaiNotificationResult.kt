/*
 * Pairs a nullable list of notifications with the response's next string.
 */
package brisatro.entity

data class TaiNotificationResult(val data:List<TaiNotification>?,val next:String)
