/*
 * Feeds every campaign-enabled state value into TaiHomeCampaignCollector for title refreshes.
 */
package com.fennoria

internal suspend fun FennoRia.collectTaiHomeCampaign() {
    viewModel.taiHomeCampaignEnabledStateFlow.collect(
        TaiHomeCampaignCollector(this)
    )
}
