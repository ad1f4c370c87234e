/*
 * Renders the body of one timeline post as the content of an AnimatedVisibility block. Invoking it
 * opens a trace section when tracing is active, lays out a Column with 4 dp of bottom padding,
 * hands every captured property unchanged to PostContent, and then closes the trace section. The
 * class holds no state beyond its constructor values. PostItemLambda builds it and wraps it with
 * rememberComposableLambda, so it runs whenever the animated block composes its content.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

/**
 * Holds the post, display settings, account, view-model state and every click handler as read-only
 * properties. Implementing Function3 over AnimatedVisibilityScope, Composer and Int lets an
 * instance be passed where composable animated content is expected.
 */
internal class PostItemInnerLambda(
    val status: FeedDefsFeedViewPost,
    val fontScale: Float,
    val iconSize: Float,
    val theme: Theme,
    val instanceName: InstanceName,
    val author: ActorDefsProfileViewBasic,
    val nameColor: TPColor,
    val uiState: BsTimelineViewModel.UiState,
    val hideQuotedPost: Boolean,
    val parent: FeedDefsPostView,
    val myAccountId: AccountId,
    val listener: BsTimelineViewModel.ScreenListener,
    val onLongClickBody: (Float) -> Unit,
    val interactionSource: MutableInteractionSource,
    val onLongClickLinkArea: (EmbedExternalViewExternal) -> Unit,
    val onClickQuote: (FeedDefsPostView) -> Unit,
    val onLongClickQuote: (FeedDefsPostView) -> Unit,
    val onClickFeed: (BsFeed) -> Unit,
    val onClickList: (GraphDefsListView) -> Unit,
    val isReplyOfNotification: Boolean,
    val onClickReply: (FeedDefsFeedViewPost) -> Unit,
    val onLongClickReply: (FeedDefsFeedViewPost) -> Unit,
    val onClickReplyText: (FeedDefsFeedViewPost) -> Unit,
    val onClickRt: (FeedDefsFeedViewPost) -> Unit,
    val onLongClickRt: (FeedDefsFeedViewPost) -> Unit,
    val onClickRtText: (FeedDefsFeedViewPost) -> Unit,
    val onClickLike: (FeedDefsFeedViewPost) -> Unit,
    val onLongClickLike: (FeedDefsFeedViewPost) -> Unit,
    val onClickLikeText: (FeedDefsFeedViewPost) -> Unit
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  /**
   * The AnimatedVisibility receiver is never read here, and $changed only feeds the trace event.
   * PostContent gets fixed flag values rather than this call's $changed.
   */
  override operator fun invoke(
    `$this$AnimatedVisibility`: AnimatedVisibilityScope,
    `$composer`: Composer,
    `$changed`: Int
  ) {
    // Start and end are both guarded by isTraceInProgress, so the key and label are only passed
    // when tracing is active. The key equals the one PostItemLambda gives to
    // rememberComposableLambda.
    if (isTraceInProgress()) {
      traceEventStart(-432428568, `$changed`, -1, "com.fennoria.pf_bsky.timeline.compose.PostItem.<anonymous>.<anonymous> (PostItem.kt:200)")
    }

    // Padding is applied only at the bottom, which leaves 4 dp between this body and whatever
    // follows it. The Column stacks PostContent's output vertically.
    Column(modifier = Modifier.padding(
    		start = 0.dp,
    		top = 0.dp,
    		end = 0.dp,
    		bottom = 4.dp
    	), content = {
        PostContent(
          status = status,
          fontScale = fontScale,
          iconSize = iconSize,
          theme = theme,
          instanceName = instanceName,
          author = author,
          nameColor = nameColor,
          uiState = uiState,
          hideQuotedPost = hideQuotedPost,
          parent = parent,
          myAccountId = myAccountId,
          listener = listener,
          onLongClickBody = onLongClickBody,
          interactionSource = interactionSource,
          onLongClickLinkArea = onLongClickLinkArea,
          onClickQuote = onClickQuote,
          onLongClickQuote = onLongClickQuote,
          onClickFeed = onClickFeed,
          onClickList = onClickList,
          isReplyOfNotification = isReplyOfNotification,
          onClickReply = onClickReply,
          onLongClickReply = onLongClickReply,
          onClickReplyText = onClickReplyText,
          onClickRt = onClickRt,
          onLongClickRt = onLongClickRt,
          onClickRtText = onClickRtText,
          onClickLike = onClickLike,
          onLongClickLike = onLongClickLike,
          onClickLikeText = onClickLikeText,
          `$composer` = `$composer`,
          `$changed` = 0,
          `$changed1` = 0xc00,
          `$default` = 0
        );
      }
    );

    // Closes the trace section opened at the top of invoke, under the same isTraceInProgress
    // check.
    if (isTraceInProgress()) {
      traceEventEnd();
    }
  }
}
