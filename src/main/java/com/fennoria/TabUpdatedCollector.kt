/*
 * Decides whether a realtime new-tweet notification should trigger a reload. An initial value of 0
 * is dropped, and so is a value more than 1000 behind the result of uq.i_2.a.a().e(). Any other
 * value reloads through AutoUpdatedTabsDBLoader, and each outcome is logged.
 */
package com.fennoria

import com.fennoria.android_main.usecase.AutoUpdatedTabsDBLoader
import kotlinx.coroutines.flow.FlowCollector

internal class TabUpdatedCollector(private val pane: FennoRia) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (value == 0L) {
            pane.logger.dd { tabUpdatedEventInitialValueSkipMessage }
            return
        }
        // Example: 10000 minus 9200 is 800, within the threshold, so the tabs reload. With 8500
        // the difference is 1500 and the event is skipped. The check is strict, so exactly 1000
        // still reloads.
        val diff = uq.i_2.a.a().e() - value
        val threshold = 1000L
        if (diff > threshold) {
            pane.logger.dd { tabUpdatedEventReceivedSkipMessage(diff) }
            return
        }
        pane.logger.dd { tabUpdatedEventReceivedReloadMessage }
        tabUpdatedEventReload()
    }

    companion object {
        val tabUpdatedEventInitialValueSkipMessage = "tabUpdatedEvent: 新着ツイートのリアルタイム通知受信 => 初期値なので処理不要"
        val tabUpdatedEventReceivedReloadMessage = "tabUpdatedEvent: 新着ツイートのリアルタイム通知受信 => 該当タブをリロードし未読件数を更新する"
        fun tabUpdatedEventReceivedSkipMessage(msec: Long) =
            "tabUpdatedEvent: 新着ツイートのリアルタイム通知受信 => 1秒以上前なので無視する[${msec}ms]"
    }

    /**
     * A fresh loader is built from the pane and its logger for each accepted event.
     */
    private fun tabUpdatedEventReload() {
        AutoUpdatedTabsDBLoader(pane, pane.logger).reload()
    }
}
