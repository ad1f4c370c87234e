/*
 * Waits one second after a profile edit, then calls doReload on the fragment.
 */
package com.fennoria.pf_fediverse.mky_profile

import kotlinx.coroutines.delay

internal suspend fun MkyProfileFragment.reloadAfterProfileEdit() {
    // プロファイル編集後、少し待ってからリロード
    delay(1000L)
    doReload()
}
