/*
 * Packs one of three two-argument calls into a Function0. The arguments are stored as t and p1,
 * and id picks the call when invoke runs.
 */
package com.fennoria.login_common.compose;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2;

import app.actions.Preference2;

import app.model.MkyNote;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.EmojiReaction;

import kotlinx.coroutines.CoroutineScope;

public final class ThunkDispatcher implements Function0 {
  // Selects which body invoke() runs.
  public final int id;

  public final Object t;

  public final Object p1;

  public ThunkDispatcher(
      final int id,
      final Object t,
      final Object p1) {
    this.id = id;
    this.t = t;
    this.p1 = p1;
  }

  @Override
  public final Object invoke() {
    return switch (this.id) {
      // For id 0, t must be a CoroutineScope; for id 1 and the default, it must be an MkyNote, or
      // the cast fails.
      case 0 -> OnboardingHorizontalPagerLayoutKt.scrollToLastPage(
        (CoroutineScope)this.t,
        (Preference2)this.p1);
      case 1 -> MkyTimelineViewModel.removeNoteFromClip((MkyNote)this.t, (String)this.p1);
      // Covers id 2 and any other unmatched value; p1 must be an EmojiReaction here, not a String.
      default -> MkyEmojiReactionMenuPresenter2.onClickEmojiReactionLogMessage((MkyNote)this.t, (EmojiReaction)this.p1);
    };
  }
}
