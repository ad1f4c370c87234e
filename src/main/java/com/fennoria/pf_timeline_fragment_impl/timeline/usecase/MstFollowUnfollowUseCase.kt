/*
 * Follows or unfollows a Mastodon account, then reads that account back and returns it. The
 * network work runs on Dispatchers.Default inside FragmentCoroutineUtil.networkLoading. The order
 * is fixed: the follow or unfollow call, a half-second pause, then a lookup whose raw JSON is
 * saved to the account cache under mCacheFilename. Any Throwable is logged and shown as an error
 * if the fragment is alive, and the method returns null.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import com.fennoria.shared_core.util.TorvanixUtil
import com.fennoria.shared_core.util.collectJsonTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import torvanix.api.entity.Account
import torvanix.api.method.accounts

class MstFollowUnfollowUseCase(
    private val f: PagerFragmentImpl,
    private val mCacheFilename: String
) {
    /**
     * Null is the only failure signal to the caller. A returned Account comes from the lookup
     * after the change, not from the follow call.
     */
    suspend fun startAsync(
        targetUserId: Long,
        follow: Boolean,
        accountIdWIN: AccountIdWIN
    ): torvanix.api.entity.Account? {
        val logger = f.logger
        logger.dd("start")
        try {
            val account = FragmentCoroutineUtil.networkLoading(f) {
                withContext(Dispatchers.Default) {
                    val client = TorvanixUtil.getMastodonClient(accountIdWIN, logger)
                    // Both the follow call and the lookup go through the view model's shared
                    // request delegate, each wrapped with its own label.
                    val delegate = f.pagerFragmentViewModel.lastMastodonRequestDelegate

                    // フォロー or フォロー解除
                    if (follow) {
                        delegate.withProfile(null, "postFollow") {
                            val relationship = client.accounts.postFollow(targetUserId).execute()
                            logger.dd("フォロー[$relationship]")
                        }
                    } else {
                        delegate.withProfile(null, "postUnFollow") {
                            val relationship = client.accounts.postUnFollow(targetUserId).execute()
                            logger.dd("フォロー解除[$relationship]")
                        }
                    }

                    // The relationship returned by the follow call is only logged. This fixed
                    // pause separates the change from the lookup that supplies the returned data.
                    delay(500L)

                    // フォロー後のユーザー情報(JSON)を読み込む
                    val map = HashMap<Long, String>()
                    val account = delegate.withProfileRateLimit(null, "getAccount") {
                        logger.dd("lookup target user[$targetUserId]")
                        client.accounts.getAccount(targetUserId).collectJsonTo(map).execute()
                    }
                    // If collectJsonTo left no entry for targetUserId, the !! throws here. The
                    // catch below turns that into the error message and a null result, and nothing
                    // is saved.
                    val jsonStr = map[targetUserId]!!
                    f.accountCacheFileDataStore.saveAsString(mCacheFilename, jsonStr)
                    return@withContext account
                }
            }
            logger.dd("done")
            return account
        } catch (e: Throwable) {
            logger.ee("catch")
            logger.ee(e)
            FragmentCoroutineUtil.showCommonErrorMessageIfFragmentAlive(f, e)
        }
        return null
    }
}
