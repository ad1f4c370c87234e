/*
 * Packages the arguments of one of two dialog renderers so that a composer can later call them
 * with only the composer and changed flags. Kind 0 reads subject as the URL and callback as the
 * dismiss function for the open-link confirmation. Any other kind reads subject as reaction-users
 * dialog state and callback as a one-argument selection handler. Both renderers receive action and
 * dirty unchanged.
 */
package com.fennoria.pf_core.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyReactionUsersDialogState;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lang.ComposeScope;

public final class LinkConfirmOrReactionMenu implements Function2 {
   public final int kind;
   public final Object subject;
   public final Function0 action;
   public final ComposeScope callback;
   /**
    * Flags captured at construction and handed to the renderer alongside the fresh changed value
    * from invoke.
    */
   public final int dirty;

   public LinkConfirmOrReactionMenu(Object subject, Function0 action, ComposeScope callback, int dirty, int kind) {
      this.kind = kind;
      this.subject = subject;
      this.action = action;
      this.callback = callback;
      this.dirty = dirty;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (kind) {
         case 0:
            {
               String actualUrl = (String) this.subject;
               // callback is declared as ComposeScope but is cast per kind. The caller must
               // therefore store a Function0 for kind 0 and a Function1 otherwise, or the cast
               // throws ClassCastException.
               Function0 dismissRequest = (Function0) callback;
               Composer currentComposer = (Composer) composer;
               int intValue = (Integer) changed;
               return OpenLinkConfirmPresenterKt.renderOpenLinkConfirmDialog(actualUrl, action, dismissRequest, dirty, currentComposer, intValue);
            }
         default:
            {
               MkyReactionUsersDialogState state = (MkyReactionUsersDialogState) this.subject;
               Function1 onSelect = (Function1) callback;
               Composer currentComposer = (Composer) composer;
               int intValue = (Integer) changed;
               return MkyEmojiReactionMenuPresenter2Kt.renderReactionUsersDialog(state, action, onSelect, dirty, currentComposer, intValue);
            }
      }
   }
}
