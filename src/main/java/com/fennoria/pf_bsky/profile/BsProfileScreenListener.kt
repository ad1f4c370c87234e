package com.fennoria.pf_bsky.profile

import com.fennoria.domain.UserWrap
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

/**
 * Profile actions that take a UserWrap accept null, presumably while no user is loaded; adding to
 * a list needs a concrete profile.
 */
interface BsProfileScreenListener {
    fun onClickOpenWithOfficialApp(user: UserWrap?)
    fun onClickSearchFromUserPosts(user: UserWrap?)
    fun onClickShowUserLists(user: UserWrap?)
    fun onClickShowUserMediaPosts(user: UserWrap?)
    fun onClickShowUserLikes(user: UserWrap?)
    fun onClickShowUserVideoPosts(user: UserWrap?)
    fun onClickAddToList(user: ActorDefsProfileViewBasic)
}
