/*
 * Holds an ordered list of PaneInfo entries for a deck and saves it to shared preferences as one
 * JSON array string per account.
 */
package com.fennoria.core

import androidx.core.content.edit
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Deck
import com.fennoria.domain.PaneInfo
import com.fennoria.shared_core.util.orMainAccountIdWIN
import jp.quasatro.util.MyLog
import org.json.JSONArray

class DeckImpl : Deck {

    override val value = ArrayList<PaneInfo>()

    /**
     * Each pane is turned into its own JSON text and put into the array as a string, in list
     * order, so loading it back keeps the pane order.
     */
    private fun toJsonText(): String {
        return JSONArray().also { jsonArray ->
            value.forEach {
                jsonArray.put(it.toJsonText())
            }
        }.toString()
    }

    override fun add(pi: PaneInfo) {
        value.add(pi)
    }

    /**
     * Clears the target's list directly, then fills it through the target's add, so the copy keeps
     * this deck's order.
     */
    override fun copyTo(to: Deck) {
        to.value.clear()
        value.forEach {
            to.add(it)
        }
    }

    override fun getSize(): Int {
        return value.size
    }

    /**
     * Returns the index of the first pane flagged as start-up, or -1 when none is.
     */
    override fun getStartupPaneIndex(): Int {
        val index = value.indexOfFirst { it.isStartupPane }
        if (index != -1) {
            MyLog.dd("start-up pane is $index")
        }
        return index
    }

    override fun isEmpty() : Boolean {
        return value.isEmpty()
    }

    override fun save(accountIdWIN: AccountIdWIN) {
        val accountId = accountIdWIN.orMainAccountIdWIN().toStringWithoutTwitterInstance()
        val jsonText = toJsonText()

        // SharedPreferences に保存
        PrefUtil.getSharedPreferences().edit {
            // Each account has its own key, so a save replaces only that account's earlier JSON.
            val key = "HomePaneinfoJson_$accountId"
            putString(key, jsonText)
        }
    }
}
