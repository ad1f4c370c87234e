/*
 * Reacts to an emoji-picker update by dropping the cached Misskey emoji map and asking the view
 * model to load it again.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.google.android.gms.internal.ads.ax1
import kotlinx.coroutines.flow.FlowCollector
import yq.i

class MisskeyEmojiUpdatedCollector(
    private val fragment: MkyTimelineFragment
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // The elapsed value computed here is used only in the log line below.
        val elapsed = ax1.a(i.a, value)
        fragment.logger.dd { "絵文字ピッカーで絵文字が更新された, elapsed[${elapsed}ms]" }
        // The cache is cleared before the loader call, so no stale map stays in the view model.
        fragment.viewModel.misskeyCachedEmojiMap = null
        fragment.viewModel.launchMisskeyServerEmojisAndSizesLoaderIfNeed()
    }
}
