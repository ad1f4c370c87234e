/*
 * A mute checker that treats no line as muted, because isMuteLine always returns false.
 */
package com.fennoria.android_shared_api

import com.fennoria.db_api.ListDataMuteChecker
import com.fennoria.db_api.listdata.ListData

class DummyListDataMuteChecker : ListDataMuteChecker() {
    override fun isMuteLine(line: ListData): Boolean {
        return false
    }
}
