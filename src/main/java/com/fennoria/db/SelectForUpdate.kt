/*
 * Holds two Long columns for one row: last_mentioned_at and created_at.
 */
package com.fennoria.db

data class SelectForUpdate (
    val last_mentioned_at: Long,
    val created_at: Long,
)
