/*
 * Defers a dialog recomposition until a composer supplies the composer and changed flags. Kind 0
 * recomposes the open-link confirmation on an OpenLinkConfirmPresenter, and any other kind
 * recomposes the poll-vote dialog on an MkyVoteToPollPresenter2. The presenter and index are fixed
 * at construction and passed through unchanged.
 */
package com.fennoria.pf_core.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2;

import kotlin.jvm.functions.Function2;

public final class OpenLinkOrVoteAction implements Function2 {
   public final int kind;
   public final Object presenter;
   public final int index;

   /**
    * Argument order differs from field order: index comes first, then kind, then presenter.
    */
   public OpenLinkOrVoteAction(int index, int kind, Object presenter) {
      this.kind = kind;
      this.presenter = presenter;
      this.index = index;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (kind) {
         case 0:
            {
               OpenLinkConfirmPresenter presenter = (OpenLinkConfirmPresenter) this.presenter;
               Composer currentComposer = (Composer) composer;
               int intValue = (Integer) changed;
               return OpenLinkConfirmPresenter.recomposeDialog(presenter, index, currentComposer, intValue);
            }
         default:
            {
               MkyVoteToPollPresenter2 presenter = (MkyVoteToPollPresenter2) this.presenter;
               Composer currentComposer = (Composer) composer;
               int intValue = (Integer) changed;
               return MkyVoteToPollPresenter2.recomposeHandleVoteToPollDialog(presenter, index, currentComposer, intValue);
            }
      }
   }
}
