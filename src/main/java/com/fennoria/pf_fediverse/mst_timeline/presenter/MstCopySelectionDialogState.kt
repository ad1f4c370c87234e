/*
 * Holds the status that the copy-selection dialog presents.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import torvanix.api.entity.Status

data class MstCopySelectionDialogState(
    val status: Status,
)
