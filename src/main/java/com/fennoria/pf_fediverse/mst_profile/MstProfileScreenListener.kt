/*
 * Declares the callbacks a host implements to react to profile screen actions: search, hashtags,
 * links, user-scoped lists such as timelines, media and followers, messaging, and profile editing.
 */
package com.fennoria.pf_fediverse.mst_profile

import com.fennoria.domain.UserWrap

interface MstProfileScreenListener {
    fun onClickShowSearch(query: String)
    fun onClickHashtag(tag: String)
    fun onClickShowUserTimeline(user: UserWrap)
    fun onClickShowUserMediaPosts(user: UserWrap)
    fun onClickShowFollowers(user: UserWrap)
    fun onClickShowFollowing(user: UserWrap)
    fun onClickIcon(imageUrl: String)
    fun onClickTextLink(url: String)
    fun onLongClickBio(bio: String)
    fun onClickScreenName(screenName: String)
    fun onClickSendDm(user: UserWrap)
    fun onClickSendMention(user: UserWrap)
    fun onClickProfileEdit()
}
