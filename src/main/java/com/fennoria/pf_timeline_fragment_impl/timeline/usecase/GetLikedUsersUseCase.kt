/*
 * Fetches the users who liked a status, off the caller's thread, asking for id, creation time,
 * name, username and profile image fields.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.domain.AccountId
import com.fennoria.shared_core.util.Twitter4JUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import twitter4j.User2
import twitter4j.v2

class GetLikedUsersUseCase {
    suspend fun getLikedUsers(accountId: AccountId, statusId: Long): List<User2> = withContext(Dispatchers.a()) {
        val twitter = Twitter4JUtil.getTwitterInstance(accountId)
        val response = twitter.v2.getLikingUsers(statusId, userFields = "id,created_at,name,username,profile_image_url")
        // An empty response gives a new empty list instead of the response's own.
        if (response.users.isEmpty()) {
            listOf()
        } else {
            response.users
        }
    }
}
