/*
 * Pairs a Misskey user with its screen name and instance. The secondary constructor takes the
 * instance from the user and falls back to the given name when the user has none.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.instanceName
import com.fennoria.domain_fediverse.screenName

data class ScreenNameMkyUserWIN(
    val screenNameWIN: ScreenNameWIN,
    val userId: String,
    val user: misskey4j.entity.User?,
) {
    constructor(user: misskey4j.entity.User, name: InstanceName): this(
        ScreenNameWIN(ScreenName(user.screenName), user.instanceName ?: name),
        user.id,
        user,
    )
}
