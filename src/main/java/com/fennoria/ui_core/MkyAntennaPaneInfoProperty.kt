package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import util.FormatUtil

class MkyAntennaPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        // Panes with the same antennaId map to one key under the "mky_antenna_" prefix.
        return TabKey(FormatUtil.prefixed("mky_antenna_", info.param.antennaId))
    }
}
