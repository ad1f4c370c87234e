/*
 * A two-argument composable callback pairing an int index with one captured object. With caseIndex
 * 0 it previews an action button, with the captured value cast to p_2. Any other value recomposes
 * emoji reaction dialogs, with the captured value cast to MstEmojiReactionMenuPresenter2.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2;

import kq.p_2;

public final class TimelineActionOrEmojiMenuRenderer implements p_2 {
   public final int index;
   public final Object captured;
   public final int caseIndex;

   /**
    * The first int is the index passed through to the render call and the second selects the
    * branch; swapping them at a call site compiles but changes behavior.
    */
   public TimelineActionOrEmojiMenuRenderer(int index, int caseIndex, Object captured) {
      this.caseIndex = caseIndex;
      this.captured = captured;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch(this.caseIndex) {
      case 0:
         return TimelineActionSettingsScreenKt.actionButtonPreview((p_2)this.captured, this.index, (Composer)composer, ((Integer)changed).intValue());
      default:
         return MstEmojiReactionMenuPresenter2.recomposeDialogs((MstEmojiReactionMenuPresenter2)this.captured, this.index, (Composer)composer, ((Integer)changed).intValue());
      }
   }
}
