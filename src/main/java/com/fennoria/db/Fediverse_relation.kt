/*
 * Holds one relation row per account, instance and user acct; all flags and timestamps are Long.
 */
package com.fennoria.db

data class Fediverse_relation (
  val account_id : String,
  val account_instance_name : String,
  val user_full_acct : String,
  val isFollowing : Long,
  val isFollowed : Long,
  val isBlocking : Long,
  val isBlocked : Long,
  val isShowBoost : Long,
  val created_at : Long,
  val updated_at : Long
)
