/*
 * Holds server metadata, an instance name and an online user count that may be null.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.domain.InstanceName
import misskey4j.entity.Meta

data class MkyServerInfoDialogState(
    val meta: Meta,
    val onlineUsersCount: Long?,
    val instanceName: InstanceName,
)
