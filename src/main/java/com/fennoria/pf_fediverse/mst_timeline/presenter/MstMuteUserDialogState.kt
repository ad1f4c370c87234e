/*
 * Bundles account, mute flag and instance name for the mute dialog.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import torvanix.api.entity.Account

data class MstMuteUserDialogState(
        val user: Account,
        val isMuted: Boolean,
        val instanceName: String,
)
