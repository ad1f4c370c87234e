/*
 * Contract for an ordered list of pane entries with a startup pane index, copying into another
 * deck and per-account saving; hashCode is derived from the pane list.
 */
package com.fennoria.domain

import java.util.ArrayList

interface Deck {
    val size: Int
    val startupPaneIndex: Int
    val value: ArrayList<PaneInfo>
    fun add(paneInfo: PaneInfo)
    fun isEmpty(): Boolean
    fun copyTo(pref: Deck)
    fun save(accountId: AccountIdWIN)

    val hashCode: Int
        get() = value.hashCode()
}
