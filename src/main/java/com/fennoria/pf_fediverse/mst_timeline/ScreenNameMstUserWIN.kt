/*
 * Pairs a fully qualified screen name with a user id, built either from a mention or from a full
 * Account. Only the Account form keeps the user object. In both forms, a missing instance name
 * falls back to currentInstanceName.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.instanceName
import com.fennoria.domain_fediverse.screenName
import torvanix.api.entity.Account
import torvanix.api.entity.Mention

/**
 * スクリーン名とユーザーID(MST User)のペア
 */
data class ScreenNameMstUserWIN(
    val screenNameWIN: ScreenNameWIN,
    val userId: String,
    val user: Account?,
) {
    /**
     * A mention carries only a username and an id, so user stays null.
     */
    constructor(mention: Mention, currentInstanceName: InstanceName) : this(
        ScreenNameWIN(
            ScreenName(mention.username),
            mention.instanceName ?: currentInstanceName
        ),
        mention.id, null
    ) {
    }
    constructor(user: Account, currentInstanceName: InstanceName) : this(
        ScreenNameWIN(
            ScreenName(user.screenName),
            user.instanceName ?: currentInstanceName
        ),
        user.id, user
    ) {
    }
}
