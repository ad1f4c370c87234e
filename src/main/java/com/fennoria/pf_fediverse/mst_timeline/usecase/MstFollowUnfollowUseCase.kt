/*
 * Follows or unfollows a Mastodon account on behalf of a local account, then reloads that account
 * and writes its raw JSON to an account cache file. startAsync runs all network work on the IO
 * dispatcher inside FragmentCoroutineUtil2.networkLoading, and each request goes through the view
 * model's lastMastodonRequestDelegate. Any error is passed to the view model's exception handler,
 * and the method then returns null.
 */
package com.fennoria.pf_fediverse.mst_timeline.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import torvanix.MastodonClient
import torvanix.api.entity.Account

/**
 * mCacheFilename names the file in accountCacheFileDataStore that receives the reloaded account
 * JSON on each successful call.
 */
class MstFollowUnfollowUseCase(
    private val f: PagerFragmentImpl,
    private val mCacheFilename: String,
) {

    /**
     * Returns the account as reloaded after the change, or null if any step threw.
     */
    suspend fun startAsync(targetUserId: String, follow: Boolean, accountIdWIN: AccountIdWIN): Account? {
        val logger = f.logger
        logger.dd { "start" }
        try {
            val account =
                FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                    withContext(Dispatchers.IO) {
                        // Executed inside the worker thread
                        val client: MastodonClient = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)

                        // When follow is false, postUnfollow is called; when it is true,
                        // postFollow is called. In both cases the response is only logged, and the
                        // user returned comes from the later reload.
                        if (!follow) {
                            val lastRequestDelegate = f.pagerFragmentViewModel.lastMastodonRequestDelegate
                            lastRequestDelegate.withProfileRateLimit(null, "postUnFollow") {
                                // Cancel the follow
                                val response = client.accounts.postUnfollow(targetUserId).execute()
                                logger.dd { "フォロー解除完了[${response.value}]" }
                                response
                            }
                        } else {
                            val lastRequestDelegate = f.pagerFragmentViewModel.lastMastodonRequestDelegate
                            lastRequestDelegate.withProfileRateLimit(null, "postFollow") {
                                val response = client.accounts.postFollow(targetUserId).execute()
                                logger.dd { "フォロー完了[${response.value}]" }
                                response
                            }
                        }

                        // delay suspends rather than blocking the IO thread, and it ends early if
                        // the coroutine is cancelled.
                        delay(500) // Wait for the follow processing

                        // Reload the target user and keep its raw JSON for the cache
                        val jsonMap = hashMapOf<String, String>()
                        val userLastRequestDelegate = f.pagerFragmentViewModel.lastMastodonRequestDelegate
                        val user = userLastRequestDelegate.withProfile(null, "getAccount") {
                            logger.dd { "lookup target user[$targetUserId]" }
                            client.accounts.getAccount(targetUserId).collectJsonToByString(jsonMap)
                                .executeAndGetValue()
                        }

                        // Save
                        val jsonString = jsonMap[targetUserId]!!
                        f.accountCacheFileDataStore.saveAsString(mCacheFilename, jsonString)

                        user
                    }
                }
            logger.dd { "done" }
            return account
        } catch (e: Throwable) {
            f.pagerFragmentViewModel.handleException(e)
            return null
        }
    }
}
