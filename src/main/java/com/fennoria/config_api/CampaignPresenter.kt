package com.fennoria.config_api

import androidx.activity.ComponentActivity

/**
 * Shows campaign screens and the campaign menu on a ComponentActivity host.
 */
interface CampaignPresenter {
    /**
     * onCampaignClosed lets the caller go on once the campaign view closes.
     */
    fun showCampaign(
        activity: ComponentActivity,
        force: Boolean,
        onCampaignClosed: () -> Unit,
    )
    fun showMenu(mainActivity: ComponentActivity, force: Boolean)
}
