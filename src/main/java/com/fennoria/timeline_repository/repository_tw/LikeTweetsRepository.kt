/*
 * Loads a pane's page of liked tweets and merges them into the pane's list through a paging
 * delegate. fetchAsync builds that delegate and gives it a lambda that receives the Twitter
 * client. Inside the profile rate-limit wrapper, the lambda calls the v1 getFavorites endpoint
 * through TPTwitterAPIGate.
 */
package com.fennoria.timeline_repository.repository_tw

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.v1
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountId
import com.fennoria.domain.PaneInfo
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import twitter4j.Paging
import twitter4j.Status
import twitter4j.Twitter
import java.util.LinkedList

class LikeTweetsRepository(
    val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    suspend fun fetchAsync(
        info: PaneInfo,
        paging: Paging,
        id: AccountId,
        list: LinkedList<ListData>
    ): MergeResult<Status> {
        // The delegate is created anew on each call, so this repository keeps no delegate between
        // fetches.
        val delegate = ClassicPagingTweetsRepositoryDelegate(logger)
        // The same paging object given to fetchAsync is passed to the delegate and used by both
        // request branches below.
        return delegate.fetchAsync(info, paging, id, list, coroutineScope, lastRequestDelegate) { twitter: Twitter ->
            lastRequestDelegate.withProfileRateLimit("/twitter/FAVORITE", "getFavorites", true) {
                // Without a target screen name, fetch the account's own likes
                val screenName = info.param.screenName
                if (screenName == null) {
                    TPTwitterAPIGate(logger).call("v1.getFavorites") { twitter.v1.getFavorites(paging) }
                } else {
                    // rawValue unwraps the screen name into the string argument that getFavorites
                    // takes.
                    TPTwitterAPIGate(logger).call("v1.getFavorites") { twitter.v1.getFavorites(screenName.rawValue, paging) }
                }
            }
        }
    }
}
