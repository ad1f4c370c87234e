/*
 * Row shape tying a tab id and key to an account's unread_did.
 */
package com.fennoria.db

data class SelectAll (
  val tabid : Long,
  val account_id : String,
  val tab_key : String,
  val unread_did : String,
  val created_at : Long,
  val updated_at : Long
)
