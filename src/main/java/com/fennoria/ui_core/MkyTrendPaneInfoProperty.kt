/*
 * Returns null as the tab key whatever the pane info; not DB-storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkyTrendPaneInfoProperty : PaneInfoProperty {
    override fun tabKey(info: PaneInfo): TabKey? = null
    override val isDBStorableType: Boolean = false
}
