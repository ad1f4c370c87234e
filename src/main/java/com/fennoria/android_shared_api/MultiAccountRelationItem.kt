/*
 * Holds one account's relation to a viewed user, with a shared state flow and mutable fields
 * filled in as the lookup proceeds.
 */
package com.fennoria.android_shared_api

import com.fennoria.domain.TPAccount
import kotlinx.coroutines.flow.MutableStateFlow

/** アカウントごとのユーザーとの関係情報(複数アカウント対応) */
data class MultiAccountRelationItem(
    val state: MutableStateFlow<State>,
    var errorReason: String? = null,
    val account: TPAccount,
    var userIdOnInstance: String? = null,
    var userFullAcct: String? = null,
) {
    /**
     * Loading and Error come before five Loaded outcomes covering mutual, one-way and no follows,
     * and the user being this account.
     */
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
