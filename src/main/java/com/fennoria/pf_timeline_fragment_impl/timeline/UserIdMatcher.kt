/*
 * Predicate that is true only for a TW_USER list item whose id equals targetUserId; a null
 * targetUserId matches no item.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline

import com.fennoria.db_api.listdata.ListData

internal class UserIdMatcher(
    private val targetUserId: Long?
) : (ListData) -> Boolean {
    override fun invoke(listData: ListData): Boolean {
        return listData.type === ListData.Type.TW_USER && targetUserId != null && listData.id == targetUserId
    }
}
