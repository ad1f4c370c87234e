/*
 * A pager row for searching tweets around one target status; its did is that status's id.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId
import com.fennoria.domain.ScreenName

import java.util.Date

class SearchAroundTweetsPagerListData(
    val targetStatusId: Long,
    val targetStatusCreatedAt: Date,
    val userId: Long,
    val screenName: ScreenName
) : ListData(ListData.Type.SEARCH_AROUND_TWEETS_PAGER, DataId(targetStatusId))
