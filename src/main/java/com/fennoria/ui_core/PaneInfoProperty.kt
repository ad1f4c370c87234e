/*
 * Per-pane-type settings: whether panes persist to DB, and their tab key.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

interface PaneInfoProperty {

    val isDBStorableType: Boolean

    fun tabKey(paneInfo: PaneInfo): TabKey?
}
