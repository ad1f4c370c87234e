/*
 * Predicate that is true only for a TW_STATUS list item whose id equals did; a null did matches no
 * item.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import com.fennoria.db_api.listdata.ListData

internal class StatusDidMatcher1(
    private val did: Long?
) : (ListData) -> Boolean {
    override fun invoke(listData: ListData): Boolean {
        return listData.type === ListData.Type.TW_STATUS && did != null && listData.id == did
    }
}
