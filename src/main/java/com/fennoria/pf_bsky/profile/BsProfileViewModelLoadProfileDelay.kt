package com.fennoria.pf_bsky.profile

import kotlinx.coroutines.delay

// 300ms待ち
internal suspend fun BsProfileViewModel.loadProfileDelay() {
    // The refresh indicator is started first so it is visible for the whole 300 ms wait.
    startRefreshing()
    logger.dd { "delay start" }
    @Suppress("MagicNumber")
    delay(300)
    logger.dd { "delay done" }
}
