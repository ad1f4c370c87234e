/*
 * Shows one Bluesky post in a timeline pane and, on request, replaces it with the whole thread
 * around it. loadConversation first fetches the target post and makes it the only item, so
 * something is visible before the slower thread request finishes. It then fetches the thread,
 * flattens it into one list with traverseThread, and swaps that list in. Failures are logged and
 * passed to the pager view model's exception handler.
 */
package com.fennoria.pf_bsky.timeline.usecase

import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.headingText
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_bsky.timeline.repository.BsGetPostThreadRepository
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsThreadUnion

class BsLoadConversationUseCase(private val viewModel: BsTimelineViewModel) {
    private val logger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel

    /**
     * Appends nodes in display order by recursing into the parent before adding the node itself,
     * then into each reply. Depth drops by one per parent and rises by one per reply, so
     * grandparent, parent, post, reply and nested reply get indent levels -2, -1, 0, 1 and 2.
     */
    private fun traverseThread(
        union: FeedDefsThreadUnion,
        list: MutableList<BsStatusListData>,
        depth: Int
    ) {
        // A union that holds no view post is skipped, along with its parent chain and replies.
        val threadViewPost = union.asViewPost ?: return
        threadViewPost.parent?.let {
            logger.dd { "depth[$depth]: entering parent..." }
            traverseThread(it, list, depth - 1)
        }
        threadViewPost.post.also { postView ->
            logger.dd { "depth[$depth]: post: ${postView.headingText()}" }
            list.add(
                BsStatusListData(FeedDefsFeedViewPost().also {
                    it.post = postView
                }).also {
                    it.indentLevel = depth
                }
            )
        }
        threadViewPost.replies?.also {
            logger.dd { "depth[$depth]: entering replies... [${it.size}]" }
            it.forEach { x -> traverseThread(x, list, depth + 1) }
        }
    }

    suspend fun loadConversation(replaceConversation: Boolean) {
        val currentPostUri = viewModel.paneInfo.param.postUri
        if (currentPostUri == null) {
            logger.ww("postUri is null")
            pagerFragmentViewModel.showSnackbarOrToast("invalid parameter: postUri is null")
            return
        }
        logger.dd { "postUri: $currentPostUri" }

        // まずは最初の指定投稿を表示して、下位の投稿取得で遅くても投稿は見えるようにする
        val status = try {
            val bsGetPostRepository = BsGetPostRepository(
                pagerFragmentViewModel.tabAccountIdWIN, logger
            )
            bsGetPostRepository.loadFromCacheOrAPI(currentPostUri)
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
        // The post is wrapped in a feed view post so it matches the item type used for thread
        // entries. No indent level is set here.
        val list = mutableListOf(
            BsStatusListData(FeedDefsFeedViewPost().also {
                it.post = status
            })
        )
        // リストの内容を入れ替える
        viewModel.replaceItems(list)

        // スレッドを取得しない場合は指定投稿のみで終了
        if (!replaceConversation) return

        // If the thread request fails, the list set above with only the target post stays shown.
        try {
            // スレッドの親や返信を取得
            val getPostThreadRepository = BsGetPostThreadRepository(pagerFragmentViewModel.tabAccountIdWIN, logger)
            val response = getPostThreadRepository.loadAsync(currentPostUri)

            val posts = mutableListOf<BsStatusListData>()
            // The non-null assertion turns a null response into an exception, which the catch
            // below reports.
            traverseThread(response!!, posts, 0)

            logger.dd { "posts.size: ${posts.size}" }

            logger.dd { "list.size: ${posts.size}" }
            // リストの内容を入れ替える
            viewModel.replaceItems(posts)
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
        }
    }
}
