/*
 * Computes the storable tab key for a notes pane by combining an optional screen name and instance
 * with a suffix chosen by tweet mode.
 */
package com.fennoria.ui_core

import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.TabKey

class MkyNotesPaneInfoProperty : PaneInfoProperty {
    override val isDBStorableType = true

    override fun tabKey(info: PaneInfo): TabKey {
        val screenNameWIN = info.param.screenNameWIN
        val key = screenNameWIN?.let { TabKey("mky_notes_${it.screenName}_${it.instanceName}") } ?: TabKey("mky_notes")
        // Media appends "_media" and TweetsOnly appends "_exclude_replies", while other modes keep
        // the base key. For example, alice on inst1 in Media mode gives
        // "mky_notes_alice_inst1_media".
        return when (info.param.userTweetMode) {
            PaneParam.UserTweetMode.Media -> {
                TabKey(key.value + "_media")
            }

            PaneParam.UserTweetMode.TweetsOnly -> {
                TabKey(key.value + "_exclude_replies")
            }

            else -> {
                key
            }
        }
    }
}
