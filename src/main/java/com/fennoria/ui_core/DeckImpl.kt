/*
 * Holds the ordered panes of a deck, finds the start-up pane, copies the panes into another deck
 * and saves the list as JSON in preferences under a per-account key.
 */
package com.fennoria.ui_core

import com.fennoria.common.config.PrefUtil2
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import jp.quasatro.util.MyLog
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class DeckImpl : Deck {
    override val value = arrayListOf<PaneInfo>()

    override val size: Int
        get() = value.size

    /**
     * Index of the first pane flagged as start-up, or -1 when there is none; only a found index is
     * logged.
     */
    override val startupPaneIndex: Int get() {
        value.indexOfFirst {
            it.isStartupPane
        }.also {
            if (it != -1) {
                MyLog.dd("start-up pane is $it")
            }
            return it
        }
    }

    override fun isEmpty(): Boolean {
        return value.isEmpty()
    }

    override fun add(paneInfo: PaneInfo) {
        value.add(paneInfo)
    }

    /**
     * Replaces all of dest's panes with this deck's panes, keeping their order.
     */
    override fun copyTo(dest: Deck) {
        dest.value.clear()
        value.forEach {
            dest.add(it)
        }
    }

    override fun save(aIdW: AccountIdWIN) {
        val json = toJsonText()
        val pref = PrefUtil2.current
        val editor = pref.edit()
        editor.putString("HomePaneinfoJson_" + aIdW.orMainAccountIdWIN().toStringWithoutTwitterInstance(), json)
        editor.apply()
    }

    /**
     * Each pane is turned into its own JSON text first, so the stored value is a JSON array of
     * strings.
     */
    fun toJsonText() = Json.encodeToString(value.map { it.toJsonText() })
}
