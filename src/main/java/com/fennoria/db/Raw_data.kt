/*
 * Holds one raw row: a numeric row_type, did, JSON text and timestamps.
 */
package com.fennoria.db

data class Raw_data (
  val row_type : Long,
  val did : String,
  val json : String,
  val created_at : Long,
  val updated_at : Long
)
