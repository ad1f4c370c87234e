/*
 * Collects emoji-update timestamps in epoch milliseconds, logs how long ago each update happened,
 * and reloads the Misskey server emojis for every emitted value.
 */
package com.fennoria.pf_fediverse.mky_timeline

import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Clock

internal class MkyTimelineViewModelSubscribeNewMisskeyEmojisLoadedAt11(private val viewModel: MkyTimelineViewModel) :
    FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val elapsed = Clock.System.now().toEpochMilliseconds() - value
        viewModel.logger.dd {
            "絵文字ピッカーで絵文字が更新された, elapsed[${elapsed}ms]"
        }
        viewModel.loadMisskeyServerEmojis()
    }
}
