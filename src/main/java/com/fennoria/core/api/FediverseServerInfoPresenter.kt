/*
 * Splits server-info display into a call that requests it and a composable that handles the
 * dialog.
 */
package com.fennoria.core.api

import androidx.compose.runtime.Composable
import com.fennoria.domain.ServiceType

interface FediverseServerInfoPresenter {

    fun showFediverseServerInfo(
        instanceName: String,
        serviceType: ServiceType,
        model: MainViewModel
    )

    @Composable
    fun HandleFediverseServerInfoDialog()
}
