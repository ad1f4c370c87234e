package com.fennoria.pf_bsky.profile

import kotlinx.coroutines.delay

private suspend fun BsProfileViewModel.loadProfileInDelay() {
    // Refreshing starts before the 300 ms wait, so the indicator is visible during the pause.
    startRefreshing()
    logger.dd("delay start")
    delay(300)
    logger.dd("delay done")
}
