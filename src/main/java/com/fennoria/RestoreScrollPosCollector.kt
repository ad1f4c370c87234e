/*
 * Screens timestamps emitted on return from the limited home, skipping the initial value 0 and any
 * value too far behind the result of uq.i_2.a.a().e().
 */
package com.fennoria

import kotlinx.coroutines.flow.FlowCollector

internal class RestoreScrollPosCollector(private val pane: FennoRia) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (value == 0L) {
            pane.logger.dd { restoreScrollPosInitialMessage }
            return
        }
        // Example: 5000 minus 3800 gives 1200, above 1000, so the event is ignored; a difference
        // of exactly 1000 is not.
        val diff = uq.i_2.a.a().e() - value
        if (diff > 1000) {
            pane.logger.dd { "tabUpdatedEvent: 限定版ホームから戻ったときの既読位置の復帰 => 1秒以上前なので無視する[${diff}ms]" }
            return
        }
    }
    companion object {
        val restoreScrollPosInitialMessage = "restoreScrollPosFromOtherHomeEvent: 限定版ホームから戻ったときの既読位置の復帰 => 初期値なので処理不要"
    }
}
