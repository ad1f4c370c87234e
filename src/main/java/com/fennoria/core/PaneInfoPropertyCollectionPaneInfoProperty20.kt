/*
 * Describes a storable pane kind whose title and tab key both come from the pane's antenna
 * parameters, and which always uses the antenna icon.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey

class PaneInfoPropertyCollectionPaneInfoProperty20 : PaneInfoProperty {
    override val isDBStorableType: Boolean = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        // A missing antenna name gives an empty title rather than null.
        return pi.param.antennaName ?: ""
    }

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.antennaIcon
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // The antenna id is appended to the prefix, so each antenna gets its own key; for example,
        // id 42 gives "mky_antenna_42".
        return TabKey("mky_antenna_" + pi.param.antennaId)
    }
}
