package com.fennoria.publish_mst

/** Block on viewModel.effect, dispatching each effect through [executeEffect]. */
internal suspend fun collectEffects(activity: LegacyMastodonPublishActivity) {
    // Suspends for as long as the effect flow is being collected and ends when the flow completes
    // or the coroutine is cancelled.
    activity.publishViewModel.effect.collect(EffectCollector(activity))
}
