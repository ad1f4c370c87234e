package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.InstanceName
import misskey.MkyServerVersion

/**
 * onlineUsersCount is null when the count is unavailable.
 */
data class MkyServerInfoDialogState(
    val meta: MkyServerVersion,
    val onlineUsersCount: Long?,
    val instanceName: InstanceName,
)
