/*
 * Describes a storable pane kind whose title and tab key both come from the pane's clip
 * parameters, and which always uses the clip icon.
 */
package com.fennoria.core

import com.atermenji.android.iconicdroid.icon.Icon
import android.content.Context
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TPIcons
import com.fennoria.domain.TabKey

class PaneInfoPropertyCollectionPaneInfoProperty21 : PaneInfoProperty {
    override val isDBStorableType: Boolean = true

    override fun getDefaultPageTitle(context: Context, pi: PaneInfo): String {
        // A missing clip name gives an empty title rather than null.
        return pi.param.clipName ?: ""
    }

    override fun getIconId(info: PaneInfo): Icon {
        return TPIcons.clipIcon
    }

    override fun tabKey(pi: PaneInfo): TabKey? {
        // The clip id is appended to the prefix, so each clip gets its own key; for example, id 7
        // gives "mky_clip_7".
        return TabKey("mky_clip_" + pi.param.clipId)
    }
}
