/*
 * Suspends for AtTriggerDelayMillis, then calls onMentionClick; if the coroutine is cancelled
 * during the wait, the call is skipped.
 */
package com.fennoria.publish_mky.cmp

import kotlinx.coroutines.delay

/**
 * メンション補完のトリガー検出後、100 ミリ秒待ってからメンションピッカーを開く。
 */
internal suspend fun MisskeyPublishViewModel.checkAtCompletionTriggerAfterDelay() {
    delay(AtTriggerDelayMillis)
    onMentionClick()
}

private const val AtTriggerDelayMillis: Long = 100
