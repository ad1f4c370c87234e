/*
 * Waits 100 milliseconds, then calls the view model's mention handler once per run.
 */
package com.fennoria.publish_mst.cmp

import kotlinx.coroutines.delay

internal class CheckAtCompletionTriggerJob(
    private val viewModel: MastodonPublishViewModel,
) {
    suspend fun run() {
        delay(100) // 少し待ってからメンション処理を呼び出す
        viewModel.onMentionClick()
    }
}
