/*
 * Waits the given time, then starts the initial loader only if the DB load state is still
 * Preparing; any other state is logged and nothing starts.
 */
package com.fennoria.pf_core

import com.fennoria.ui_core.DBLoadState
import kotlinx.coroutines.delay

// 指定時間待ってから、まだ準備中であれば初期ローダーを開始する
internal suspend fun TabContentViewModel.startInitialLoaderAfterDelay(delayMillis: Long) {
    delay(delayMillis)
    // If the state left Preparing during the delay, the loader is not started.
    when (dbLoadState.state) {
        DBLoadState.State.Preparing -> {
            dbLoadState.setNotYet()
            startInitialLoader()
        }
        else -> logger.dd { "cancel [$dbLoadState]" }
    }
}
