/*
 * Holds the dialog's current visibility, its allowed choices and the selection callback.
 */
package com.fennoria.publish_mst.cmp.presenter

import torvanix.api.entity.Status

data class MstVisibilitySelectDialogState(
    val currentVisibility: Status.Visibility,
    val availableVisibilities: List<Status.Visibility>,
    val onVisibilitySelected: (Status.Visibility) -> Unit,
)
