package com.fennoria.pf_bsky.profile

import com.fennoria.domain.UserWrap
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Profile actions take the loaded user's UserWrap; adding to a list takes its basic profile.
 */
interface BsProfileScreenListener {
    fun onClickOpenWithOfficialApp(user: UserWrap)
    fun onClickSearchFromUserPosts(user: UserWrap)
    fun onClickShowUserLists(user: UserWrap)
    fun onClickShowUserMediaPosts(user: UserWrap)
    fun onClickShowUserLikes(user: UserWrap)
    fun onClickShowUserVideoPosts(user: UserWrap)
    fun onClickAddToList(user: ActorDefsProfileViewBasic)
}
