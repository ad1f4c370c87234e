package com.fennoria.publish_bsky

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Forwards every effect emitted by the publish view model to the activity.
internal suspend fun LegacyBlueskyPublishActivity.collectFlowsBody(scope: CoroutineScope) {
        // Collection runs until the given scope is cancelled, so effects stop arriving once that
        // scope ends.
        scope.launch {
            publishViewModel.effect.collect { effect ->
                executeEffect(effect)
            }
        }
    }
