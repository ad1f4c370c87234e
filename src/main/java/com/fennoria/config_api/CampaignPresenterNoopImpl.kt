/*
 * Implements CampaignPresenter with empty bodies, so no campaign or menu appears and
 * onCampaignClosed is never invoked.
 */
package com.fennoria.config_api

import androidx.activity.ComponentActivity

class CampaignPresenterNoopImpl : CampaignPresenter {
    override fun showCampaign(activity: ComponentActivity, force: Boolean, onCampaignClosed: () -> Unit) {
    }

    override fun showMenu(mainActivity: ComponentActivity, force: Boolean) {
    }
}
