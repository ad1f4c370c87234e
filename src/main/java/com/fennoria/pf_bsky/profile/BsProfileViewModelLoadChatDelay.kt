package com.fennoria.pf_bsky.profile

import kotlinx.coroutines.delay

// 300ms待ち
internal suspend fun BsProfileViewModel.loadChatDelay() {
    // startRefreshing runs before the pause, so the refresh indicator already shows while the 300
    // ms delay elapses.
    startRefreshing()
    logger.dd { "delay start" }
    @Suppress("MagicNumber")
    delay(300)
    logger.dd { "delay done" }
}
