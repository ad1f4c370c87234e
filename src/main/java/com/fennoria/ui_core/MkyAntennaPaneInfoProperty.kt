/*
 * Keys the pane as "mky_antenna_" plus the antenna id from the pane parameters, and declares the
 * type storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkyAntennaPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        return TabKey("mky_antenna_" + info.param.antennaId)
    }
}
