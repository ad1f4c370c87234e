/*
 * Holds one event_log row, with fields in the order of the selected columns.
 */
package com.fennoria.db

data class Event_log(
  val id: Long,
  val level: Long,
  val account_id: String,
  val type: Long,
  val message: String,
  val count: Long,
  val url: String,
  val created_at: Long,
  val elapsed_time: Long,
)
