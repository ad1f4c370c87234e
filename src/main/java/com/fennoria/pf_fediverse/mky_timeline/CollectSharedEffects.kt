/*
 * Feeds every view model effect, one at a time, to executeSharedEffect.
 */
package com.fennoria.pf_fediverse.mky_timeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * ViewModel の Effect をコレクトし、executeSharedEffect で処理する
 */

internal fun MkyTimelineFragment2.collectSharedEffects(scope: CoroutineScope) {
    // Launched so this function returns at once; collection stops when scope is cancelled.
    scope.launch {
        viewModel.effect.collect { effect ->
            executeSharedEffect(effect)
        }
    }
}
