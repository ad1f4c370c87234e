/*
 * Immutable record of one account's relationship with a user: follow, block and boost-display
 * flags plus two Long timestamps.
 */
package com.fennoria.domain

data class FediverseRelation(
    val accountId: String,
    val accountInstanceName: String,
    val userFullAcct: String,
    val isFollowing: Boolean,
    val isFollowed: Boolean,
    val isBlocking: Boolean,
    val isBlocked: Boolean,
    val isShowBoost: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
)
