/*
 * Fetches a user's liked tweets with classic Paging and passes the request to
 * ClassicPagingTweetsRepositoryDelegate, which merges the page into the pane's list data. The
 * request lambda runs inside the profile rate-limit wrapper, and the pane's screen name decides
 * which favorites call it makes.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.LastTwitterRequestDelegate
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.timeline_repository.merger.MergeResult
import java.util.LinkedList
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import twitter4j.Paging
import twitter4j.ResponseList
import twitter4j.Status

class LikeTweetsRepository(
    private val logger: MyLogger,
    private val lastTwitterRequestDelegate: LastTwitterRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun fetchAsync(
        info: PaneInfo,
        paging: Paging,
        id: AccountId,
        statusListData: LinkedList<ListData>
    ): MergeResult<Status> {
        return ClassicPagingTweetsRepositoryDelegate(logger).fetchAsync(info, paging, id, statusListData, coroutineScope,
            {
                // The wrapper's result is cast to ResponseList<Status>. This is the only fetch
                // here that passes useElapsedTime = true.
                val statuses = lastTwitterRequestDelegate.withProfileRateLimit("/twitter/FAVORITE", "getFavorites", useElapsedTime = true) {
                    val screenName = info.param.screenName

                    @Suppress("UNCHECKED_CAST")
                    if (screenName == null) {
                        it.getFavorites(paging)
                    } else {
                        it.getFavorites(screenName.rawValue, paging)
                    }
                } as ResponseList<Status>
                statuses
            }
        )
    }
}
