package com.fennoria.publish_mst

import com.fennoria.publish_common.PublishActivityViewModel
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector that dispatches each [PublishActivityViewModel.Effect] to the activity. */
internal class EffectCollector(
    private val activity: LegacyMastodonPublishActivity,
) : FlowCollector<PublishActivityViewModel.Effect> {
    /**
     * Each effect is handled in turn, so the next one is not taken until executeEffect returns.
     */
    override suspend fun emit(value: PublishActivityViewModel.Effect) = activity.executeEffect(value)
}
