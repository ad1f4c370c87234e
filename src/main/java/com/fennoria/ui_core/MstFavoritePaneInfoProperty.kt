/*
 * Derives the tab key from the parameter's screenNameWIN, so screenName "a" with instanceName "b"
 * gives "mst_favorite_a_b"; the kind is DB-storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MstFavoritePaneInfoProperty : PaneInfoProperty {
    override fun tabKey(info: PaneInfo): TabKey? =
        info.param.let { param ->
            val normalized = param.screenNameWIN
            // Without screenNameWIN every pane shares the same plain key string "mst_favorite".
            if (normalized == null) {
                TabKey("mst_favorite")
            } else {
                TabKey("mst_favorite_${normalized.screenName}_${normalized.instanceName}")
            }
        }

    override val isDBStorableType: Boolean = true
}
