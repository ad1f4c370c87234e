/*
 * Bundles one of four no-argument actions as a Function0. The constructor stores two values, p and
 * t, and invoke passes them to the call that id selects. The types that p and t must hold differ
 * for each id. A mismatch shows up only when invoke runs, as a ClassCastException.
 */
package com.fennoria.login_common.compose;

import com.fennoria.domain.TabKey;
import com.fennoria.pf_bsky.chat.BsChatScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionConfirmDialogState;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;

import app.actions.PagerState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsReactionView;

import kotlinx.coroutines.CoroutineScope;

public final class MixedThunkDispatcher implements Function0 {
  // Selects which body invoke() runs.
  public final int id;

  public final Object p;

  public final Object t;

  public MixedThunkDispatcher(
      final int id,
      final Object p,
      final Object t) {
    this.id = id;
    this.p = p;
    this.t = t;
  }

  @Override
  public final Object invoke() {
    return switch (this.id) {
      // For id 0, p must be a CoroutineScope and t a PagerState; id 1 instead needs a Function1
      // and a reaction view.
      case 0 -> OnboardingHorizontalPagerLayoutKt.scrollToNextPage(
        (CoroutineScope)this.p,
        (PagerState)this.t);
      case 1 -> BsChatScreenKt.onReactionClick(
        (Function1)this.p,
        (ConvoDefsReactionView)this.t);
      case 2 -> MkyEmojiReactionMenuPresenter2Kt.onEmojiImageClick(
        (MkyEmojiReactionConfirmDialogState)this.p,
        (String)this.t);
      // Reached for id 3 and for every other value not matched above, with p a TabKey and t the
      // repository.
      default -> SearchAroundTootsRepository2.describeDbSearchKey(
        (TabKey)this.p,
        (SearchAroundTootsRepository2)this.t);
    };
  }
}
