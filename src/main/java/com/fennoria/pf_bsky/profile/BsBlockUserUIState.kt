/*
 * Immutable state for blocking and unblocking users: an optional account-selecting confirm dialog,
 * plus the last blocked and last unblocked users, each defaulting to null.
 */
package com.fennoria.pf_bsky.profile

import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

data class BsBlockUserUIState(
    val confirmDialogState: GeneralPurposeConfirmDialogWithAccountSelectionState? = null,
    val lastBlockedUser: ActorDefsProfileViewBasic? = null,
    val lastUnblockedUser: ActorDefsProfileViewBasic? = null,
)
