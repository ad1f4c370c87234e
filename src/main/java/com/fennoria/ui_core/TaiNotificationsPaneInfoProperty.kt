/*
 * Reports this pane type as not database-storable and hands the PaneInfo plus base
 * tai_notifications to TabKeyFactory for the key.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class TaiNotificationsPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType: Boolean
        get() = false

    override fun tabKey(info: PaneInfo): TabKey? {
        return TabKeyFactory.createTabKey(info, "tai_notifications")
    }
}
