/*
 * Process-wide holder of tab IDs, plus a cache-clearing passthrough.
 */
package com.fennoria.ui_core

import com.fennoria.core.SharedAppCache
import com.fennoria.domain.TabId
import java.util.HashSet

// 自動更新タブのタブIDを保持しておく
object AppCache {
    val sUpdatedTabIdsFromAutoUpdater = HashSet<TabId>()

    /**
     * Delegates to SharedAppCache only, so sUpdatedTabIdsFromAutoUpdater keeps its entries.
     */
    fun clearAllCache() {
        SharedAppCache.clearAllCache()
    }
}
