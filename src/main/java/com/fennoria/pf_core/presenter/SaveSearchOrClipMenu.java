/*
 * Wraps one captured target as composer content. Kind 0 casts it to a String and renders the
 * save-search confirmation text, and any other kind casts it to a Function0 and renders the clip
 * menu content. The composer and changed arguments pass straight through.
 */
package com.fennoria.pf_core.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_clips.presenter.MkyClipLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class SaveSearchOrClipMenu implements Function2 {
   public final int kind;
   public final Object target;

   public SaveSearchOrClipMenu(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (kind) {
         case 0:
            return SaveSearchToTabPresenter2Kt.confirmDialogText((String) target, (Composer) composer, (Integer) changed);
         default:
            return MkyClipLongClickMenuPresenterKt.renderClipMenuContent((Function0) target, (Composer) composer, (Integer) changed);
      }
   }
}
