/*
 * Forms the tab key by appending the pane parameter's channel id to "mky_channel_". Panes of this
 * kind are storable.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkyChannelPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        val tabKey = "mky_channel_" + info.param.channelId
        return TabKey(tabKey)
    }
}
