/*
 * Per-account item whose MutableStateFlow holds Loading, Error or one of five Loaded relation
 * values. errorReason, userIdOnInstance and userFullAcct are mutable and start null.
 */
package com.fennoria.shared_api

import kotlinx.coroutines.flow.MutableStateFlow

import com.fennoria.domain.TPAccount

data class MultiAccountRelationItem(
    val state: MutableStateFlow<State>,
    var errorReason: String? = null,
    val account: TPAccount,
    var userIdOnInstance: String? = null,
    var userFullAcct: String? = null
) {
    enum class State {
        Loading,
        Error,
        Loaded1_MutualFollow,
        Loaded2_FollowingOnly,
        Loaded3_FollowedOnly,
        Loaded4_NotFollowing_NotFollowed,
        Loaded5_Myself;
    }
}
