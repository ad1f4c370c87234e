/*
 * Holds one user info row; profile_url is the only nullable column.
 */
package com.fennoria.db

public data class User_info(
  public val user_id: String,
  public val screen_name: String,
  public val name: String,
  public val profile_url: String?,
  public val last_mentioned_at: Long,
  public val created_at: Long,
  public val updated_at: Long,
)
