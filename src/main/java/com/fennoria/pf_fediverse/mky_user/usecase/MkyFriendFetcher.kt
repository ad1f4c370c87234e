/*
 * Loads one page of user entries for the pane a user timeline fragment is showing, choosing the
 * request by the pane's type and running each request through the view model's rate-limit
 * delegate. startAsync runs fetchUsers inside a coroutine runner that supplies the Misskey
 * instance, records the load time on success, and hands the users and paging id to the fragment
 * only while the activity is in the foreground. Responses that arrive as raw JSON text go through
 * extractUsersFromJson, which builds a user from each element's nested object and keeps the last
 * element's id for paging. Cancellation is checked after the request returns, so a page from a
 * stopped job comes back as null.
 */
package com.fennoria.pf_fediverse.mky_user.usecase

import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.mky_user.MkyUserTimelineFragment
import com.fennoria.pf_fediverse.runWithMisskeyInstance
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// ユーザ一覧絡みのタスク
//
// ・自分の follow/follower リスト
// ・自分/他ユーザー の follow/follower リスト
// ・自分 の follow request リスト（承認待ち）
// ・自分 の block リスト
// ・おすすめユーザーリスト
class MkyFriendFetcher(
    private val f: MkyUserTimelineFragment,
) {
    /**
     * Read once from the fragment at construction; pane info, requests, logging and the
     * cancellation check all go through this view model.
     */
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel = f.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger

    // Misskey
    private fun extractUsersFromJson(jsonString: String?, childName: String): Pair<List<ow.b_2>, String?> {
        // Null text gives an empty page with no paging id instead of failing.
        if (jsonString == null) return Pair(emptyList(), null)
        val root = json.parseToJsonElement(jsonString)
        // A root that is not an array is treated like null input: an empty list and a null id.
        val items = root as? JsonArray ?: return Pair(emptyList(), null)
        val result = mutableListOf<ow.b_2>()
        var lastId: String? = null
        items.forEach {
            val obj = it.jsonObject
            // Overwritten for every element, so it ends as the id of the last wrapping entry
            // rather than of a nested user. For ids "a", "b", "c" the result is "c".
            lastId = obj["id"]?.jsonPrimitive?.content

            // The nested object is turned back into JSON text because createUser takes a string.
            // Elements without childName add no user but still move lastId forward.
            obj[childName]?.toString()?.let { userJson ->
                val user = objectFactory2.createUser(userJson)
                result.add(user)
            }
        }
        return Pair(result, lastId)
    }

    /**
     * Property initializers run at construction, so this and json are ready before any method call
     * even though they are declared after the method that uses them.
     */
    private val objectFactory2 = MisskeyObjectFactory2(MyLogger("MkyFriendFetcher"))

    private val json = Json { ignoreUnknownKeys = true }

    private suspend fun fetchUsers(
        misskey: nv.a_2,
        pager: MkyPager
    ): Pair<List<ow.b_2>, String?>? {
        // Assigned once in each branch; the exactly-once contract of also lets the lambdas below
        // initialize this val.
        val result: List<ow.b_2>?
        var lastId: String? = null

        // Pane types not listed fall to else, and the resulting null makes startAsync call
        // handleException.
        when (pagerFragmentViewModel.paneInfo.type) {
            PaneType.MKY_LIST_MEMBER -> {
                val paneInfo = pagerFragmentViewModel.paneInfo
                val listId = paneInfo.param.getListIdAsString()
                logger.dd { "target list [$listId]" }

                // Two calls are chained here: the first is keyed by listId, and its d array, or an
                // empty array when d is null, is passed into the second.
                val list = pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
                    path = "/mk/listMember",
                    paging = "getListAccounts",
                ) {
                    misskey.m().o(
                        zv.f_2().apply {
                            this.b = listId
                        }
                    )
                }.a
                val usersState = pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
                    path = "/mk/users",
                    paging = "users",
                ) {
                    misskey.users().t(
                        misskey4j.entity.Channel().apply {
                            this.b = list.d ?: emptyArray()
                        }
                    )
                }
                result = usersState.a.toList()
                // The paging id is taken from g() of the last returned user, or null when the
                // array is empty.
                lastId = usersState.a.lastOrNull()?.g()
            }
            PaneType.MKY_FOLLOW -> {
                val paneInfo = pagerFragmentViewModel.paneInfo
                val userId = paneInfo.param.getUserId()
                logger.dd { "target user [$userId]" }

                val userListState = pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
                    path = "/mk/following",
                    paging = "users.followings",
                ) {
                    misskey.users().n(
                        fw.b_2().apply {
                            // The page size is capped at 100, so a pager limit of 150 sends 100
                            // and a limit of 40 sends 40. sinceId and untilId are set only when
                            // present.
                            a = pager.limit.coerceAtMost(100L).toInt()
                            pager.sinceId?.let { this.b = it }
                            pager.untilId?.let { this.c = it }
                            this.d = userId
                        }
                    )
                }
                // Following entries wrap each user under "followee", while the follower pane reads
                // "follower".
                extractUsersFromJson(userListState.b, "followee")
                    .also { (users, newLastId) ->
                        result = users
                        lastId = newLastId
                    }
            }
            PaneType.MKY_FOLLOWER -> {
                val paneInfo = pagerFragmentViewModel.paneInfo
                val userId = paneInfo.param.getUserId()
                logger.dd { "target user [$userId]" }

                val userListState = pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
                    path = "/mk/followers",
                    paging = "users.followers",
                ) {
                    misskey.users().l(
                        fw.a_2().apply {
                            a = pager.limit.coerceAtMost(100L).toInt()
                            pager.sinceId?.let { this.b = it }
                            pager.untilId?.let { this.c = it }
                            this.d = userId
                        })
                }
                extractUsersFromJson(userListState.b, "follower")
                    .also { (users, newLastId) ->
                        result = users
                        lastId = newLastId
                    }
            }
            PaneType.MKY_BLOCKS -> {
                val userListState = pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
                    path = "/m/blocks",
                    paging = "getBlocks",
                ) {
                    misskey.d().n(
                        rv.c_2().apply {
                            b = pager.limit.coerceAtMost(100L).toInt()
                            pager.sinceId?.let { this.c = it }
                            pager.untilId?.let { this.d = it }
                        }
                    )
                }
                // Block entries wrap the user under "blockee".
                extractUsersFromJson(userListState.b, "blockee")
                    .also { (users, newLastId) ->
                        result = users
                        lastId = newLastId
                    }
            }
            // Only the user list is kept, so lastId stays null for this pane.
            PaneType.MKY_FOLLOW_REQUESTS -> {
                result =
                    pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
                        path = "/mk/followRequests",
                        paging = "users.getFollowRequests",
                    ) {
                        val userListState = misskey.g().n(
                            wv.d_2().apply {
                                b = pager.limit.coerceAtMost(100L).toInt()
                                pager.sinceId?.let { this.c = it }
                                pager.untilId?.let { this.d = it }
                            }
                        )
                        extractUsersFromJson(userListState.b, "follower").first
                    }
            }
            // Unlike the other panes, the limit is not capped here and no paging id is produced.
            PaneType.MKY_SUGGESTED_USERS -> {
                result = pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
                    path = "/mk/suggested_users",
                    paging = "users.followers",
                ) {
                    misskey.users().q(
                        fw.d_2().apply {
                            b = pager.limit.toInt()
                        }
                    )
                }.a.toList()
            }
            else -> {
                result = null
            }
        }

        if (result == null) {
            logger.ii("result is null")
            return null
        }

        // キャンセルされた場合は終了
        if (!pagerFragmentViewModel.isCurrentJobRunning()) {
            logger.ii("task canceled")
            return null
        }

        return Pair(result, lastId)
    }

    suspend fun startAsync(
        pager: MkyPager,
    ) {
        // A null result covers an unsupported pane, a cancelled job and a null return from the
        // runner.
        val result = FragmentCoroutineRunner(pagerFragmentViewModel).runWithMisskeyInstance(null) {
            fetchUsers(it, pager)
        }
        if (result != null) {
            // データ取得(空データを含む)成功時のみ最終取得時間を更新
            pagerFragmentViewModel.setLastLoadedTime()
        }

        // In the background the fragment is left untouched and the result is discarded.
        if (f.fennoRiaActivity != null && f.fennoRiaActivity!!.mIsForeground) {
            // foreground
            if (result == null) {
                // The failure is reported without an exception object.
                pagerFragmentViewModel.handleException(null)
            }

            f.setSwipeRefreshLayoutRefreshing(false)
            // This still runs when result is null: the refresh indicator is cleared and the
            // fragment receives null users and a null paging id.
            f.reflectNewUserDataToList(result?.first, pager, result?.second)
            f.mainActivityViewModel.unreadCountUpdated()
        } else {
            // background
            logger.ww("バックグラウンドなので終了する")
        }
    }
}
