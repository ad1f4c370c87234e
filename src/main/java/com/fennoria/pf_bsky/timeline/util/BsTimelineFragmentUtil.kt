package com.fennoria.pf_bsky.timeline.util

import android.net.Uri
import com.fennoria.core_bsky.BskyConst
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.repository.BsFileFeedGeneratorRepository
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.core_bsky.repository.BsUserDetailedRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.UserWrap
import com.fennoria.domain_bsky.BlueskyDBCache
import com.fennoria.pf_core.PagerFragmentImpl

object BsTimelineFragmentUtil {
    suspend fun openUrl(impl: PagerFragmentImpl, url: String) {
        val logger = impl.logger
        logger.dd { "url: [$url]" }
        @Suppress("LocalVariableName")
        val _vm = impl.pagerFragmentViewModel
        try {
            impl.apply {
                val uri = Uri.parse(url)
                if (BskyConst.profileUrlRegex.matches(url)) {
                    // matches has already succeeded, so find cannot return null here; the first
                    // group value is the whole match and is discarded.
                    val matchResult = BskyConst.profileUrlRegex.find(url)!!
                    val (_, screenName) = matchResult.groupValues
                    val repository = BsUserDetailedRepository(tabAccountIdWIN, logger, screenName)
                    // The profile loads without a progress dialog and is converted to a UserWrap
                    // for showUser.
                    val bsUserDetailedResponse = repository.loadAsync(false)
                    val userWrap = bsUserDetailedResponse.toUserWrap
                    showUser(userWrap, true, this)
                } else if (BskyConst.postUrlRegex.matches(url)) {
                    val matchResult = BskyConst.postUrlRegex.find(url)!!
                    val (_, screenName, postId) = matchResult.groupValues
                    val getPostResponse = _vm.progressDialog(
                        "Loading user..."
                    ) {
                        val repositoryUser =
                            BsUserDetailedRepository(tabAccountIdWIN, logger, screenName)
                        val userDetailedResponse = repositoryUser.loadAsync(false)
                        val postUri = "at://${userDetailedResponse.did}/app.bsky.feed.post/$postId"
                        logger.dd { "postUri: [$postUri]" }
                        // Passes the second-stage message to progressDialog's callback before the
                        // post request starts.
                        it("Loading post...")
                        val repositoryPost = BsGetPostRepository(_vm.tabAccountIdWIN, logger)
                        repositoryPost.loadFromCacheOrAPI(postUri)
                    }
                    if (getPostResponse == null) {
                        _vm.showSnackbarOrToast("Failed to load post")
                    } else {
                        LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                            .showConversation(getPostResponse)
                    }
                } else if (url.startsWith("at://")) {
                    val getPostResponse = _vm.progressDialog("Loading...") {
                        val repositoryPost = BsGetPostRepository(_vm.tabAccountIdWIN, logger)
                        repositoryPost.loadFromCacheOrAPI(url)
                    }
                    if (getPostResponse == null) {
                        _vm.showSnackbarOrToast("Failed to load post")
                    } else {
                        LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN)
                            .showConversation(getPostResponse)
                    }
                } else if (BskyConst.feedUrlRegex.matches(url)) {
                    logger.dd { "may be feed url: [$uri]" }
                    val matchResult = BskyConst.feedUrlRegex.find(url)!!
                    val (_, creatorId, rkey) = matchResult.groupValues
                    val feedUri = "at://$creatorId/app.bsky.feed.generator/$rkey"
                    logger.dd { "feedUri: [$feedUri]" }
                    val result = _vm.progressDialog("Loading feed...") {
                        val repository = BsFileFeedGeneratorRepository(tabAccountIdWIN, logger, feedUri)
                        repository.loadAsync(isDiskFirst = false)
                    }
                    val feedView = result.view
                    // Without a view there is nothing to open, so the user gets a message and no
                    // screen is launched.
                    if (feedView == null) {
                        _vm.showSnackbarOrToast("Failed to load feed")
                        return
                    }
                    logger.dd { "feed: [${feedView.did}] [${feedView.uri}] [${feedView.displayName}]" }
                    LaunchBsMainActivityPresenter(fennoRiaActivity!!, tabAccountIdWIN).showFeed(feedView)
                } else {
                    impl.fennoRiaActivity?.openExternalBrowser(url)
                    return //■外部ブラウザ起動されるパターンはここで終了
                }
            }
        } catch (e: Exception) {
            // Catches failures from any branch's loading or launching, logs them and passes them
            // to the view model.
            logger.ee(e)
            impl.pagerFragmentViewModel.handleException(e)
        }
    }

    fun showUser(
        userWrap: UserWrap,
        shouldNavigate: Boolean,
        impl: PagerFragmentImpl,
    ) {
        // Caches the user under their screen name before the timeline is launched, so lookups by
        // that name find this UserWrap.
        BlueskyDBCache.sScreenNameToUserWrapCache.put(userWrap.screenName, userWrap)
        // The screen name is qualified with the bsky_social instance name, and shouldNavigate is
        // passed through unchanged.
        LaunchBsMainActivityPresenter(impl.fennoRiaActivity!!, impl.tabAccountIdWIN)
            .showUserTimeline(userWrap.id, ScreenNameWIN.of(userWrap.screenName, InstanceName.bsky_social.rawValue), shouldNavigate)
    }
}
