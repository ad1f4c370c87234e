package com.fennoria.core

import com.fennoria.domain.TabId

object AppCache {

    fun clearAllCache() {
        // Only the mute status ID cache is cleared; sUpdatedTabIdsFromAutoUpdater is left as is.
        SharedAppCache.sMuteStatusIdCache.evictAll()
    }

    // Auto Updaterによってアップデートされたタブのリスト
    val sUpdatedTabIdsFromAutoUpdater = HashSet<TabId>()
}
