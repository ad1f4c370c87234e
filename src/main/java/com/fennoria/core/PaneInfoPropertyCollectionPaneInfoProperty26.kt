/*
 * Describes a pane kind that is not storable, titled with the lists string and drawn with the list
 * icon. It never has a tab key, and the pane argument is ignored throughout.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty26 : PaneInfoProperty {
    override val isDBStorableType: Boolean = false

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_lists)
    }

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.listIcon
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // Callers always get null here, whatever pane is passed.
        return null
    }
}
