/*
 * Holds one user record scoped to an account and instance, with emojis_json_array kept as a plain
 * String.
 */
package com.fennoria.db

data class Fediverse_user_info (
  val account_id : String,
  val account_instance_name : String,
  val user_full_acct : String,
  val user_id : String,
  val name : String,
  val emojis_json_array : String,
  val profile_url : String,
  val last_mentioned_at : Long,
  val created_at : Long,
  val updated_at : Long
)
