/*
 * Follows or unfollows a Misskey user for one account, then re-reads that user and saves the raw
 * JSON to the fragment's account cache file. The whole sequence runs on the IO dispatcher inside
 * FragmentCoroutineUtil2.networkLoading, and each API call is wrapped by
 * lastMisskeyRequestDelegate. Any exception goes to the view model's handleException, and the
 * caller gets null.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * mCacheFilename names the cache entry that is overwritten with the refreshed user JSON.
 */
class MkyFollowUnfollowUseCase(
    private val f: PagerFragmentImpl,
    private val mCacheFilename: String,
) {

    /**
     * Returns the user parsed from users.show after the change, or null if any step throws, so
     * callers can't tell which request failed.
     */
    suspend fun startAsync(targetUserId: String, follow: Boolean, accountIdWIN: AccountIdWIN): misskey4j.entity.User? {
        val logger = f.logger
        logger.dd { "start" }
        return try {
            val user = FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                withContext(Dispatchers.IO) {
                    // One client instance serves the follow change and the later lookup.
                    val misskey = MisskeyUtil2.getMisskeyInstance(accountIdWIN, logger)
                    if (follow) {
                        // follow
                        f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(null, "following.create") {
                            val req = misskey4j.api.request.following.FollowingCreateRequest().apply {
                                userId = targetUserId
                            }
                            // The return value of create is dropped; the new follow state is read
                            // back through users.show below.
                            misskey.following().create(req)
                            logger.dd { "フォロー" }
                        }
                    } else {
                        // unfollow
                        f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(null, "following.delete") {
                            val req = misskey4j.api.request.following.FollowingDeleteRequest().apply {
                                userId = targetUserId
                            }
                            misskey.following().delete(req)
                            logger.dd { "フォロー解除" }
                        }
                    }

                    // 少し待ってから情報を取得して反映させる
                    delay(500)
                    // フォロー状態更新後のユーザー情報を取得しキャッシュに保存
                    val response = f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
                        null,
                        "users.show"
                    ) {
                        logger.dd { "lookup target user[$targetUserId]" }
                        val req = misskey4j.api.request.users.UsersShowSingleRequest().apply {
                            userId = targetUserId
                        }
                        misskey.users().show(req)
                    }
                    // The same JSON string is parsed into the returned User and also saved
                    // verbatim, so the cache matches the returned object.
                    val json = response.json
                    val userCache = MisskeyObjectFactory2(logger).createUser(json)
                    f.accountCacheFileDataStore.saveAsString(mCacheFilename, json)
                    return@withContext userCache
                }
            }
            logger.dd { "done" }
            user
        } catch (e: Throwable) {
            f.pagerFragmentViewModel.handleException(e)
            null
        }
    }
}
