/*
 * Subclasses decide whether one ListData line is muted by overriding isMuteLine.
 */
package com.fennoria.db_api

import com.fennoria.db_api.listdata.ListData

abstract class ListDataMuteChecker {
    abstract fun isMuteLine(listData: ListData): Boolean
}
