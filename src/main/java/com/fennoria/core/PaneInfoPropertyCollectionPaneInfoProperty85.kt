/*
 * Describes a storable pane with the MAIL icon and the thread list title. Its tab key is a
 * constant that does not depend on the pane.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import com.atermenji.android.iconicdroid.icon.EntypoIcon

import android.content.Context

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey
import com.fennoria.public_resource.R

class PaneInfoPropertyCollectionPaneInfoProperty85 : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = true

    override fun getIconId(info: PaneInfo): Icon {
        return EntypoIcon.MAIL
    }

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        return context.getString(R.string.pane_name_thread_list)
    }

    /**
     * The key string does not repeat the title resource's name. Each pane of this kind gets the
     * same "mst_conversations" key.
     */
    override fun tabKey(pi: PaneInfo): TabKey? {
        return TabKey("mst_conversations")
    }
}
