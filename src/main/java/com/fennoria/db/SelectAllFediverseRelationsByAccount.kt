/*
 * Holds one account-relation row: full account, two Long relation columns, updated_at.
 */
package com.fennoria.db

data class SelectAllFediverseRelationsByAccount (
    val user_full_acct: String,
    val isFollowing: Long,
    val isFollowed: Long,
    val updated_at: Long,
)
