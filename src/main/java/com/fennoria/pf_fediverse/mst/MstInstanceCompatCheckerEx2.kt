/*
 * Builds an MstInstanceCompatChecker from instance info loaded for the pane's account instance,
 * falling back to the main account's instance and then InstanceName.twitter.
 */
package com.fennoria.pf_fediverse.mst

import com.fennoria.core.util.SharedCoreAccountProviderProvider
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrNull
import com.fennoria.domain.InstanceName
import com.fennoria.pf_api.PagerFragmentViewModel

suspend fun newMstInstanceCompatChecker(model: PagerFragmentViewModel): MstInstanceCompatChecker {
    val targetInstanceName = model.paneInfo.tabAccountInstanceName
        ?: SharedCoreAccountProviderProvider.accountProvider.mainAccountInstanceName
        ?: InstanceName.twitter
    // The loaded info may be null and is handed to the checker unchanged.
    val instanceInfo = loadMstInstanceInfoAsyncOrNull(targetInstanceName, model.logger, false)
    return MstInstanceCompatChecker(
        model.logger,
        instanceInfo
    )
}
