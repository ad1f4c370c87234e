package com.fennoria.config_api

import androidx.activity.ComponentActivity as ComponentHelpers

/**
 * Shows campaign screens and the campaign menu on a ComponentHelpers host.
 */
interface CampaignPresenter {
    /**
     * onCampaignClosed lets the caller go on once the campaign view closes.
     */
    fun showCampaign(
        activity: ComponentHelpers,
        force: Boolean,
        onCampaignClosed: () -> Unit,
    )
    fun showMenu(mainActivity: ComponentHelpers, force: Boolean)
}
