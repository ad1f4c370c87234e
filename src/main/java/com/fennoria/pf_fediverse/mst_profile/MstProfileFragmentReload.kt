package com.fennoria.pf_fediverse.mst_profile

/**
 * Runs in the caller's coroutine; cancelling that scope during the delay skips the reload.
 */
internal suspend fun MstProfileFragment.reloadAfterDelay() {
    // Wait a second before reloading the edited profile
    kotlinx.coroutines.delay(1000)
    doReload()
}
