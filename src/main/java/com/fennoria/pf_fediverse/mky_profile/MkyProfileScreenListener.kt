/*
 * Declares the callbacks for actions on a user's profile screen. Each callback receives only what
 * it needs: a string such as a URL, hashtag, query or screen name, or the profile user as
 * UserWrap.
 */
package com.fennoria.pf_fediverse.mky_profile

import com.fennoria.domain.UserWrap

/**
 * User Screen Listener
 */
interface MkyProfileScreenListener {
    fun onClickIcon(imageUrl: String)
    fun onClickHashtag(hashtag: String)
    fun onClickSendMention(user: UserWrap)
    fun onClickSendDm(user: UserWrap)
    fun onLongClickBio(text: String)
    fun onClickTextLink(url: String)
    fun onClickShowSearch(basicQuery: String)
    fun onClickScreenName(screenName: String)
    fun onClickShowUserTimeline(user: UserWrap)
    fun onClickShowFollowers(user: UserWrap)
    fun onClickShowFollowing(user: UserWrap)
    fun onClickShowUserMediaPosts(user: UserWrap)
    fun onClickProfileEdit()
}
