/*
 * Caches the IDs this account follows and the IDs that follow it, each in its own
 * LongIdsDataStore, to answer follow checks by user ID. loadAsync reads both cache files. Only if
 * either read fails does it check the profile counts, page both ID lists from the Twitter API and
 * save both files. The two stores are filled, cleared and saved together. The put and remove
 * methods change one set in memory only, and nothing here writes those changes to the cache files.
 */
package com.fennoria.core.repository

import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import com.fennoria.shared_core.repository.LongIdsDataStore
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import twitter4j.TwitterException

class FollowFollowerIdsRepository(private val accountId: AccountId) {
    companion object {
        /**
         * Upper bound on follows plus followers; above it, loadFromAPI fetches no IDs at all.
         */
        const val FRIENDS_FOLLOWERS_CACHE_COUNT_TOTAL_MAX = 70000
    }

    private val mFriendsIds = LongIdsDataStore("follows.dat") // フォロー中のID一覧
    private val mFollowersIds = LongIdsDataStore("followers.dat") // フォロワーIDs

    // フォロー中（＝自分のフォロー）か？
    fun isFollowing(userId: Long): Boolean {
        return mFriendsIds.contains(userId)
    }

    // フォローされているか？
    fun isFollowed(userId: Long): Boolean {
        return mFollowersIds.contains(userId)
    }

    /**
     * Either set being non-empty counts as loaded, so an account with no follows and no followers
     * always reads as not loaded.
     */
    val isLoaded: Boolean
        get() = (mFriendsIds.size >= 1 || mFollowersIds.size >= 1)

    fun clear() {
        mFriendsIds.clear()
        mFollowersIds.clear()
    }

    // ・キャッシュヒット    キャッシュからロード
    // ・キャッシュなし      APIアクセスを試みる
    // ・APIで情報が取れた場合      キャッシュへ保存
    // ・APIで情報が取れない場合    falseを返す（キャッシュへは保存しない）
    suspend fun loadAsync(forceReload: Boolean): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                MyLog.dd("start")
                Stats.sRunningTaskSet.add("FollowFollowerIdsRepository")
                if (loadFromLocalCacheFile(forceReload)) {
                    // キャッシュがロードできたのでこれ以上の処理は不要（ネット通信しない）
                    true
                } else {
                    delay(200)

                    // キャッシュがロードできなかったので、ネット通信してみる
                    val success = loadFromAPI()
                    if (!success) {
                        // ネット通信で情報が取得できなかった... 何もしない（キャッシュへの保存は行わない）
                        false
                    } else {
                        // ネット通信で取得成功したので、キャッシュに保存する
                        saveToLocalCacheFile()
                        true
                    }
                }
            }
        } finally {
            Stats.sRunningTaskSet.remove("FollowFollowerIdsRepository")
        }.apply {
            MyLog.dd("done [$this]")
        }
    }

    private fun loadFromLocalCacheFile(forceLoad: Boolean): Boolean {
        // Both files must load. If the friends file fails, the followers file is not read and the
        // method reports failure, which sends loadAsync to the API.
        if (!mFriendsIds.loadFromLocalCacheFile(accountId, forceLoad)) return false
        if (!mFollowersIds.loadFromLocalCacheFile(accountId, forceLoad)) return false
        return true
    }

    private fun loadFromAPI(): Boolean {
        val start = System.currentTimeMillis()
        val twitter = Twitter4JUtil.getTwitterInstance(accountId)
        try {
            run {
                val user = twitter.showUser(accountId.valueAsLong) // ユーザーの友達・ファン数を取得
                MyLog.ddWithElapsedTime("profile loaded[{elapsed}ms]", start)

                val followCount = user.friendsCount
                val followerCount = user.followersCount

                // フォロー・フォロワーの合計数で上限チェック
                if (followCount + followerCount > FRIENDS_FOLLOWERS_CACHE_COUNT_TOTAL_MAX) {
                    MyLog.ww("フォロー・フォロワー数の合計が上限を超えているので取得しません follow[$followCount], follower[$followerCount, max[$FRIENDS_FOLLOWERS_CACHE_COUNT_TOTAL_MAX]")
                    return false
                }
            }

            run {
                mFriendsIds.clear()
                // Cursor -1 requests the first page, and each response's nextCursor selects the
                // next one. At most 15 pages are read, so a longer list stops partway without an
                // error.
                var next = -1L
                for (i in 0 until 15) {
                    val friendsIds = twitter.getFriendsIDs(accountId.valueAsLong, next)
                    val ids = friendsIds.iDs
                    for (id in ids) {
                        mFriendsIds.add(id)
                    }

                    next = friendsIds.nextCursor
                    if (next <= 0) break // 最後まで取得したらやめる
                }
                MyLog.ddWithElapsedTime("friends ids loaded[{elapsed}ms]", start)
            }

            run {
                mFollowersIds.clear()
                // Followers are paged the same way, only after the friends list is done, with
                // their own 15-page cap.
                var next = -1L
                for (i in 0 until 15) {
                    val followersIds = twitter.getFollowersIDs(accountId.valueAsLong, next)
                    val ids = followersIds.iDs
                    for (id in ids) {
                        mFollowersIds.add(id)
                    }

                    next = followersIds.nextCursor
                    if (next <= 0) break // 最後まで取得したらやめる
                }
                MyLog.ddWithElapsedTime("followers ids loaded[{elapsed}ms]", start)
            }
        } catch (e: TwitterException) {
            // 応答エラー（→このときはローカル情報を上書きせずにデータなしとする）
            MyLog.e(e)
            // Both sets are cleared on any API error, including one raised after the friends list
            // was already stored, so neither set keeps a partial list.
            clear()
            return false
        }
        return true
    }

    private fun saveToLocalCacheFile(): Boolean {
        if (!mFriendsIds.saveToLocalCacheFile(accountId)) return false
        if (!mFollowersIds.saveToLocalCacheFile(accountId)) return false
        return true
    }

    /**
     * The fake methods edit one set in memory only; the edit reaches a cache file only if a later
     * API load triggers a save.
     */
    fun removeFakeFollowingUser(userId: Long) {
        mFriendsIds.remove(userId)
    }

    fun putFakeFollowingUser(userId: Long) {
        mFriendsIds.add(userId)
    }

    fun putFakeFollowerUser(userId: Long) {
        mFollowersIds.add(userId)
    }

    fun removeFakeFollowerUser(userId: Long) {
        mFollowersIds.remove(userId)
    }
}
