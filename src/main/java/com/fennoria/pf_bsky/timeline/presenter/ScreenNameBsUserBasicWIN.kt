/*
 * Bundles a basic Bluesky profile view with the screen name and DID read from it.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.domain.ScreenNameWIN
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

data class ScreenNameBsUserBasicWIN(
    val screenNameWIN: ScreenNameWIN,
    val userId: String,
    val user: ActorDefsProfileViewBasic,
) {
    /**
     * Fills screenNameWIN from the core_bsky extension and userId from the profile's did.
     */
    constructor(basic: ActorDefsProfileViewBasic) : this(basic.screenNameWIN, basic.did, basic)
}
