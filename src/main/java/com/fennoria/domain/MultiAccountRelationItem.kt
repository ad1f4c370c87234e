/*
 * Pairs an account with a MutableStateFlow whose State moves from Loading to Error or one of five
 * Loaded relation outcomes; the nullable fields hold error text and identifiers.
 */
package com.fennoria.domain

import kotlinx.coroutines.flow.MutableStateFlow

data class MultiAccountRelationItem(
    val state: MutableStateFlow<State>,
    var errorReason: String? = null,
    val account: TPAccount,
    var userIdOnInstance: String? = null,
    var userFullAcct: String? = null,
) {
    @Suppress("unused")
    enum class State {
        Loading,
        Error,
        Loaded1_MutualFollow,
        Loaded2_FollowingOnly,
        Loaded3_FollowedOnly,
        Loaded4_NotFollowing_NotFollowed,
        Loaded5_Myself,
    }
}
