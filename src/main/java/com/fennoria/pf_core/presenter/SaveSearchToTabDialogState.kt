/*
 * Holds the search text and service for one pending save-to-tab dialog.
 */
package com.fennoria.pf_core.presenter

import com.fennoria.domain.ServiceType

data class SaveSearchToTabDialogState(
    val searchText: String,
    val serviceType: ServiceType,
)
