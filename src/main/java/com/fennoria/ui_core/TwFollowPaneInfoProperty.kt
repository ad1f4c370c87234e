/*
 * Gives a null tab key whatever the pane info; the kind is not DB-storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TwFollowPaneInfoProperty : PaneInfoProperty {
    override fun tabKey(info: PaneInfo): TabKey? = null
    override val isDBStorableType: Boolean = false
}
