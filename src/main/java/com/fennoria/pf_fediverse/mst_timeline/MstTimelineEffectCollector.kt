/*
 * Passes each Effect collected from the view model's flow to the fragment's executeSharedEffect,
 * in the order emitted.
 */
package com.fennoria.pf_fediverse.mst_timeline

import kotlinx.coroutines.flow.FlowCollector

/**
 * コレクタクラス
 */
internal class MstTimelineEffectCollector(private val fragment: MstTimelineFragment2) : FlowCollector<MstTimelineViewModel.Effect> {
    override suspend fun emit(effect: MstTimelineViewModel.Effect) {
        fragment.executeSharedEffect(effect)
    }
}
