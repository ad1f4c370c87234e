/*
 * Mute checker that never mutes: isMuteLine returns false for every line.
 */
package com.fennoria.shared_api

import com.fennoria.db_api.listdata.ListData

class DummyListDataMuteChecker : ListDataMuteChecker() {
    override fun isMuteLine(listData: ListData): Boolean {
        return false
    }
}
