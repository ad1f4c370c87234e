/*
 * Delegates tab key creation to TabKeyFactory, passing the whole pane info and the fixed prefix
 * "mky_emoji_reactions". The type is storable.
 */
package com.fennoria.ui_core

import com.fennoria.core_compose.TabKeyFactory
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.TabKey

class MkyEmojiReactionsPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true
    override fun tabKey(info: PaneInfo): TabKey {
        return TabKeyFactory.createTabKey(info, "mky_emoji_reactions")
    }
}
