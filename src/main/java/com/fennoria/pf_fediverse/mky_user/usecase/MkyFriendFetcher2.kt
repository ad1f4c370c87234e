/*
 * Fetches one page of Misskey users for the pane the pager view model currently shows, choosing
 * the endpoint by pane type. fetchUsers reads the pane's type and parameters, sends the request
 * through the rate-limit delegate, and wraps the users in a Result with an untilId cursor for the
 * next page. For follow, follower, block and follow-request panes, extractUsersFromJson parses the
 * raw JSON and pulls each user object out from under a key. List members and suggested users
 * arrive as a whole with no cursor. A null return means the pane type is unsupported or the job
 * stopped running.
 */
package com.fennoria.pf_fediverse.mky_user.usecase

import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.MisskeyObjectFactory2
import com.fennoria.domain.PaneType
import com.fennoria.pf_api.PagerFragmentViewModel
import jp.quasatro.util.MyLogger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class MkyFriendFetcher2(
    private val logger: MyLogger,
    private val pagerFragmentViewModel: PagerFragmentViewModel,
    private val lastRequestDelegate: LastMisskeyRequestDelegate,
) {
    /**
     * Builds User objects from the JSON text of each nested user object.
     */
    private val objectFactory2 = MisskeyObjectFactory2(logger)
    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Turns a JSON array of records into users plus a cursor. The cursor is each record's own
     * "id", not the id of the user nested under key. For example,
     * [{id:"a",followee:{…}},{id:"b",followee:{…}}] yields two users and "b".
     */
    @Suppress("BlockingMethodInNonBlockingContext")

    private fun extractUsersFromJson(json: String?, key: String): Pair<List<misskey4j.entity.User>, String?> {
        // A null body yields no users and no cursor.
        if (json == null) return Pair(emptyList(), null)
        val jsonArray = this.json.parseToJsonElement(json)
        // A top-level value that is not an array gives the same empty result.
        if (jsonArray !is JsonArray) { return Pair(emptyList(), null) }
        val users = arrayListOf<misskey4j.entity.User>()
        // the id of the last element becomes the next untilId
        var lastId: String? = null
        for (element in jsonArray) {
            // Throws if an element is not a JSON object.
            val jsonObject = element.jsonObject
            // Overwritten on every element, so the cursor ends on the last one. A last element
            // with no "id" leaves it null.
            lastId = jsonObject["id"]?.let { it.jsonPrimitive.content }
            // Elements without key add no user but still move the cursor.
            jsonObject[key]?.let {
                val user = objectFactory2.createUser(it.toString())
                users.add(user)
            }
        }
        return Pair(users, lastId)
    }



    /**
     * nextUntilId is null whenever the endpoint gives no cursor or the page was empty.
     */
    data class Result(
        val users: List<misskey4j.entity.User>,
        val nextUntilId: String?,
    )

    /**
     * A null untilId asks for the first page. The cursor endpoints cap limit at 100, while
     * suggested users pass it through uncapped.
     */
    @Suppress("BlockingMethodInNonBlockingContext")


    suspend fun fetchUsers(misskey: misskey4j.Misskey, untilId: String?, limit: Int): Result? {
        /**
         * Read once, so every branch and the final log see the same pane.
         */
        val currentPaneInfo = pagerFragmentViewModel.paneInfo
        val result = when (currentPaneInfo.type) {
            PaneType.MKY_FOLLOW -> { // following
                val userId = currentPaneInfo.param.userId
                logger.dd {
                    "target user [$userId], untilId[$untilId]"
                }
                // Each request runs inside the delegate, tagged with a label and the API endpoint
                // name.
                val response = lastRequestDelegate.withProfileRateLimit(
                        "/mk/following",
                        "users.followings",
                    ) {
                    misskey.users().following(misskey4j.api.request.users.UsersFollowingRequest().also {
                        // For example, a limit of 150 becomes 100. These two requests take a Long,
                        // while blocks and follow requests take an Int.
                        it.limit = limit.coerceAtMost(100).toLong()
                        // Left unset on the first page, so the server starts from the newest
                        // entries.
                        if (untilId != null) it.untilId = untilId
                        it.userId = userId
                    })
                }
                val (users, nextUntilId) = extractUsersFromJson(response.json, "followee")
                Result(users, nextUntilId)
            }

            PaneType.MKY_FOLLOWER -> { // followers
                val userId = currentPaneInfo.param.userId
                logger.dd {
                    "target user [$userId], untilId[$untilId]"
                }
                val response = lastRequestDelegate.withProfileRateLimit(
                        "/mk/followers",
                        "users.followers",
                    ) {
                    misskey.users().followers(misskey4j.api.request.users.UsersFollowersRequest().also {
                        it.limit = limit.coerceAtMost(100).toLong()
                        if (untilId != null) it.untilId = untilId
                        it.userId = userId
                    })
                }
                // Same handling as the follow pane, but users sit under "follower".
                val (users, nextUntilId) = extractUsersFromJson(response.json, "follower")
                Result(users, nextUntilId)
            }

            PaneType.MKY_BLOCKS -> {
                logger.dd {
                    "get blocks, untilId[$untilId]"
                }
                val response = lastRequestDelegate.withProfileRateLimit(
                        "/mk/blocks",
                        "blocks.list",
                    ) {
                    misskey.blocks().blocks(misskey4j.api.request.blocks.BlocksListRequest().also {
                        it.limit = limit.coerceAtMost(100)
                        if (untilId != null) it.untilId = untilId
                    })
                }
                val (users, nextUntilId) = extractUsersFromJson(response.json, "blockee")
                Result(users, nextUntilId)
            }

            PaneType.MKY_FOLLOW_REQUESTS -> {
                logger.dd {
                    "get follow requests, untilId[$untilId]"
                }
                val response = lastRequestDelegate.withProfileRateLimit(
                        "/mk/followRequests",
                        "following.requests.list",
                    ) {
                    misskey.following().followRequests(misskey4j.api.request.following.FollowingRequestsListRequest().also {
                        it.limit = limit.coerceAtMost(100)
                        if (untilId != null) it.untilId = untilId
                    })
                }
                // In a follow-request record, the requesting user also sits under "follower".
                val (users, nextUntilId) = extractUsersFromJson(response.json, "follower")
                Result(users, nextUntilId)
            }

            PaneType.MKY_LIST_MEMBER -> {
                val listId = currentPaneInfo.param.listIdAsString
                logger.dd {
                    "target list [$listId]"
                }
                // 内部的にはlistsShowが呼ばれる
                val listResponse = lastRequestDelegate.withProfileRateLimit(
                       "/mk/listMember",
                       "lists.show",
                   ) {
                    misskey.lists().show(misskey4j.api.request.UsersListsShowRequest().also {
                        it.listId = listId
                    })
                }
                // The list only carries member ids, so a second request is needed to get the user
                // objects.
                val userIds = listResponse.get().userIds
                // An empty list skips the second request.
                if (userIds.isEmpty()) {
                    Result(emptyList(), null)
                } else {
                    val usersResponse = lastRequestDelegate.withProfileRateLimit(
                            "/mk/users",
                        "users.show",
                    ) {
                        // All members are fetched in one call, so there is no cursor and limit is
                        // not used.
                        misskey.users().show(misskey4j.api.request.users.UsersShowMultipleRequest().also {
                            it.userIds = userIds
                        })
                    }
                    Result(usersResponse.get().toList(), null)
                }
            }

            PaneType.MKY_SUGGESTED_USERS -> {
                logger.dd {
                    "get suggested users"
                }
                val response = lastRequestDelegate.withProfileRateLimit(
                        "/mk/suggested_users",
                        "users.recommendation",
                    ) {
                    misskey.users().suggested(misskey4j.api.request.users.UsersRecommendationRequest().also {
                        it.limit = limit
                    })
                }
                // No cursor either, so this pane is a single page.
                Result(response.get().toList(), null)
            }


            else -> null
        }

        /**
         * Only the else branch produces null.
         */
        if (result == null) {
            logger.ii("result is null (unsupported paneType: ${currentPaneInfo.type})")
            return null
        }

        /**
         * Checked after the request returns, so a page fetched after its job stopped is thrown
         * away.
         */
        if (!pagerFragmentViewModel.isCurrentJobRunning) {
            logger.ii("task canceled")
            return null
        }

        return result
    }
}
