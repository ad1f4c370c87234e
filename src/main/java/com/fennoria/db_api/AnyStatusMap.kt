/*
 * Bundles per-service lookup maps with untyped Any values: statusMap and tweetWrapMap are keyed by
 * Long, the rest by String. Every map defaults to empty, so callers pass only the maps they fill.
 */
package com.fennoria.db_api

class AnyStatusMap(
    val statusMap: Map<Long, Any> = mapOf(),
    val bsStatusMap: Map<String, Any> = mapOf(),
    val bsNotificationMap: Map<String, Any> = mapOf(),
    val mstStatusMap: Map<String, Any> = mapOf(),
    val mstNotificationMap: Map<String, Any> = mapOf(),
    val mstConversationMap: Map<String, Any> = mapOf(),
    val mkyNoteMap: Map<String, Any> = mapOf(),
    val mkyFavoriteMap: Map<String, Any> = mapOf(),
    val mkyUserReactionMap: Map<String, Any> = mapOf(),
    val mkyNotificationMap: Map<String, Any> = mapOf(),
    val tweetWrapMap: Map<Long, Any> = mapOf(),
)
