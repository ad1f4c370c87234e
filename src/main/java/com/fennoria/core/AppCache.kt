package com.fennoria.core

import com.fennoria.domain.TabId
import com.fennoria.shared_core.SharedAppCache

object AppCache {

    fun clearAllCache() {
        // Only the mute status ID cache is cleared; sUpdatedTabIdsFromAutoUpdater is left as is.
        SharedAppCache.sMuteStatusIdCache.c()
    }

    // Auto Updaterによってアップデートされたタブのリスト
    val sUpdatedTabIdsFromAutoUpdater = HashSet<TabId>()
}
