/*
 * Immutable pair of following and followed flags, plus an updatedAt value.
 */
package com.fennoria.db_api

class FollowRelation(
    val following: Boolean,
    val followed: Boolean,
    @Suppress("unused")
    val updatedAt: Long
)
