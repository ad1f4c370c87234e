/*
 * Base for deciding whether a given list row counts as muted.
 */
package com.fennoria.android_shared_api

import com.fennoria.db_api.listdata.ListData

abstract class ListDataMuteChecker {
    abstract fun isMuteLine(tpData: ListData): Boolean
}
