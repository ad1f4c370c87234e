/*
 * Composes one timeline post inside a labelled column: an optional reposted-by line, an optional
 * folded-repost line, then the post body shown or hidden through AnimatedVisibility.
 * hideRepostType decides whether the body starts hidden, since Fold seeds a remembered
 * MutableState with true. RepostFoldedLine receives that same state object, so any write to it
 * changes whether the body is visible. The body is a PostItemInnerLambda built from every property
 * except hideRepostType. Each conditional part sits inside its own start/end replaceable group
 * pair, so the stored values after it keep their positions whether or not a branch runs.
 */
package com.fennoria.pf_bsky.timeline.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.domain_bsky.isRepost
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedExternalViewExternal
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

/**
 * Captures everything this column's content needs. hideRepostType is read only here, while
 * fontScale, iconSize, theme and myAccountId also feed the repost lines.
 */
internal class PostItemLambda(
    val status: FeedDefsFeedViewPost,
    val fontScale: Float,
    val iconSize: Float,
    val myAccountId: AccountId,
    val theme: Theme,
    val hideRepostType: BsTimelineViewModel.CheckReadRepostResult,
    val instanceName: InstanceName,
    val author: ActorDefsProfileViewBasic,
    val nameColor: TPColor,
    val uiState: BsTimelineViewModel.UiState,
    val hideQuotedPost: Boolean,
    val parent: FeedDefsPostView,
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
) : Function3<ColumnScope, Composer, Int, Unit> {
  /**
   * Before drawing anything, this block decides whether the call can be skipped.
   */
  override operator fun invoke(
    `$this$ColorLabelColumn`: ColumnScope,
    `$composer`: Composer,
    `$changed`: Int
  ) {
    var `$changed`: Int = `$changed`
    // If the 0b0110 bits carry no information about the ColumnScope receiver, it asks the composer
    // whether the receiver changed. It records 0b0100 when it changed and 0b0010 when it did not.
    if (`$changed` and 0b0110 == 0) {
      `$changed` = `$changed` or if (`$composer`.changed(`$this$ColorLabelColumn`)) 0b0100 else 0b0010
    }
    // Skipping needs the masked bits to equal exactly 0b10010 and the composer to be skipping. For
    // example, an incoming 0 becomes 0b0010 for an unchanged receiver, 0b0010 and 0b10011 gives
    // 0b0010, and since that is not 0b10010 the body still runs.
    if (`$changed` and 0b10011 == 0b10010 && `$composer`.skipping) {
      `$composer`.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-606161472, `$changed`, -1, "com.fennoria.pf_bsky.timeline.compose.PostItem.<anonymous> (PostItem.kt:186)")
      }

      // The group wraps the conditional RepostedByLine, so whether that line appears does not move
      // the remembered fold state that follows.
      `$composer`.startReplaceableGroup(1594378699)
      if (isRepost(status = status)) {
        RepostedByLine(
          fontScale = fontScale,
          iconSize = iconSize,
          status = status,
          myAccountId = myAccountId.rawValue,
          theme = theme,
          `$composer` = `$composer`,
          `$changed` = 0
        );
      }
      `$composer`.endReplaceableGroup();
      // Only the Fold result folds the post. Any other CheckReadRepostResult shows no folded line
      // and leaves the body visible from the start.
      val shouldRepostIsFolded = hideRepostType == BsTimelineViewModel.CheckReadRepostResult.Fold
      `$composer`.startReplaceableGroup(1849434622)
      var rememberedState = `$composer`.rememberedValue()
      // rememberedValue returns Composer.Empty only when this slot holds nothing yet, so the state
      // is seeded from hideRepostType just once. A later change to hideRepostType decides whether
      // RepostFoldedLine appears, but it does not reset the stored Boolean.
      if (rememberedState == Composer.Empty) {
        rememberedState = mutableStateOf(shouldRepostIsFolded)
        `$composer`.updateRememberedValue(rememberedState)
      }
      @Suppress("UNCHECKED_CAST")
      val repostFoldedState = rememberedState as MutableState<Boolean>
      `$composer`.endReplaceableGroup()
      `$composer`.startReplaceableGroup(1594387637)
      // RepostFoldedLine receives the state object rather than its value, so it shares the same
      // flag that the AnimatedVisibility below reads through repostFoldedState.value.
      if (shouldRepostIsFolded) {
        RepostFoldedLine(
          repostFoldedState = repostFoldedState,
          fontScale = fontScale,
          theme = theme,
          iconSize = iconSize,
          `$composer` = `$composer`,
          `$changed` = 0b0110
        );
      }
      `$composer`.endReplaceableGroup();
      // The post body is hidden while the repost is folded
      `$this$ColorLabelColumn`.AnimatedVisibility(
      		visible = !repostFoldedState.value,
      		content = rememberComposableLambda(-432428568, true,
            PostItemInnerLambda(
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
              onClickLikeText = onClickLikeText
            )
          )
      );
      // Ends the trace section started above. It is reached only on the branch that did not skip,
      // matching where traceEventStart can run.
      if (isTraceInProgress()) {
        traceEventEnd();
      }
    }
  }
}
