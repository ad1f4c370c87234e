/*
 * Loads one post by its URI for a conversation pane and shows it alone at first. If this pane owns
 * scrolling, it then fetches the post's thread and replaces the list with the thread flattened
 * into indented rows. traverseThread walks a thread node in a fixed order, adding everything to
 * one shared list: ancestors first, then the post itself, then replies depth-first. Failed calls
 * are logged and passed to the pager view model's exception handler. A missing URI or post only
 * shows a message.
 */
package com.fennoria.pf_bsky.timeline.usecase

import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.headingText
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.repository.BsGetPostThreadRepository
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsThreadUnion

class BsConversationDelegate(private val viewModel: BsTimelineViewModel) {

    private val logger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel

    /**
     * When isScrollOwner is false, only the single main post is shown and the thread request is
     * never made.
     */
    suspend fun loadConversation(isScrollOwner: Boolean) {
        val postUri = viewModel.paneInfo.param.postUri
        if (postUri == null) {
            logger.ww("postUri is null")
            pagerFragmentViewModel.showSnackbarOrToast("invalid parameter: postUri is null")
            return
        }
        logger.dd { "postUri: $postUri" }

        // load main status and show it
        val status = try {
            BsGetPostRepository(pagerFragmentViewModel.tabAccountIdWIN, logger).loadFromCacheOrAPI(postUri)
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }
        if (status == null) {
            logger.ee("status is null")
            pagerFragmentViewModel.showSnackbarOrToast("status is null")
            return
        }
        // List rows are built from feed view posts, so the bare post is wrapped in one before
        // display.
        val converted = FeedDefsFeedViewPost().also { it.post = status }
        viewModel.replaceItems(listOf(BsStatusListData(converted)))

        // load conversation
        if (!isScrollOwner) return
        try {
            // A null thread result returns early and leaves the single-post list on screen.
            val threadPosts = BsGetPostThreadRepository(pagerFragmentViewModel.tabAccountIdWIN, logger).loadAsync(postUri) ?: return
            val list = arrayListOf<BsStatusListData>()
            traverseThread(threadPosts, list, 0)
            logger.dd { "posts.size: ${list.count()}" }
            logger.dd { "list.size: ${list.count()}" }
            viewModel.replaceItems(list)
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }
    }

    /**
     * Parents are visited before the current post is added, so ancestors appear above it with
     * negative indent. For example, a parent, the target and one reply give indent levels -1, 0
     * and 1, in that order.
     */
    private fun traverseThread(
        threadPosts: FeedDefsThreadUnion,
        list: MutableList<BsStatusListData>,
        depth: Int
    ) {
        // Nodes that are not view posts add no row and stop the walk down that branch.
        when (val viewPost = threadPosts.asViewPost) {
            null -> {
                // null operation
            }
            else -> {
                viewPost.parent?.let {
                    logger.dd { "depth[$depth]: entering parent..." }
                    traverseThread(it, list, depth - 1)
                }
                val post = viewPost.post

                logger.dd { "depth[$depth]: post: ${post?.headingText()}" }
                val post1 = FeedDefsFeedViewPost().also { it.post = post!! }
                val listData = BsStatusListData(post1)
                listData.indentLevel = depth
                list.add(listData)
                viewPost.replies?.let {
                    logger.dd { "depth[$depth]: entering replies... [${it.size}]" }
                    it.forEach { child ->
                        traverseThread(child, list, depth + 1)
                    }
                }
            }
        }
    }
}
