/*
 * Immutable holder of a service type, a thumbnail-settings flag that defaults to true, and an
 * update callback.
 */
package com.fennoria.core_compose

import androidx.compose.runtime.Immutable

import com.fennoria.domain.ServiceType

@Immutable
data class DesignConfigDialogState(
    val serviceType: ServiceType,
    val enableThumbnailSettings: Boolean = true,
    val onUpdated: () -> Unit,
)
