/*
 * Holds a user to mute and whether that user is already muted.
 */
package com.fennoria.pf_bsky.timeline.presenter

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

data class MuteUserDialogState(
    val user: ActorDefsProfileViewBasic,
    val isMuted: Boolean
)
