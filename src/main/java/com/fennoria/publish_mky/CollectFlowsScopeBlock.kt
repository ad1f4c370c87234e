/*
 * Forwards each effect emitted by the publish view model to the activity's executeEffect.
 */
package com.fennoria.publish_mky

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("MatchingDeclarationName")
private class CollectFlowsScopeBlock(private val activity: LegacyMisskeyPublishActivity) {
    /**
     * Invoked on a scope, it launches a collector that runs until the flow ends or that scope is
     * cancelled.
     */
    operator fun CoroutineScope.invoke() {
        launch {
            activity.publishViewModel.effect.collect {
                activity.executeEffect(it)
            }
        }
    }
}
