/*
 * Wraps a single nullable target_user_id value as one result row.
 */
package com.fennoria.db

data class SelectTargetUserIdForUnread(
    val target_user_id: Long?
)
