/*
 * Pairs an account id with its server's Fedibird capability flags as one immutable value.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose

import com.fennoria.domain.AccountIdWIN
import torvanix.api.entity.Instance

internal data class MstFedibirdFollowSubscribeDialogState(
    val accountIdWIN: AccountIdWIN,
    val fedibirdCapabilities: Instance.FedibirdCapabilities,
)
