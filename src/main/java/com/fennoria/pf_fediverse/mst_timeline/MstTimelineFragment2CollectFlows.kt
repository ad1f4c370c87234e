/*
 * Launches a coroutine in the given scope that collects viewModel.effect through an
 * MstTimelineEffectCollector for this fragment.
 */
package com.fennoria.pf_fediverse.mst_timeline

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun MstTimelineFragment2.launchEffectCollection(scope: CoroutineScope) {
    scope.launch {
        viewModel.effect.collect(MstTimelineEffectCollector(this@launchEffectCollection))
    }
}
