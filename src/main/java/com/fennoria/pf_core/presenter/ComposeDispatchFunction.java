/*
 * Selects between two unrelated two-argument targets using the kind passed to the constructor.
 * Kind 0 treats the arguments as composer and changed flags for the scroll-position dialog
 * content. Every other kind treats them as two strings for onStringsChanged.
 */
package com.fennoria.pf_core.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;

import kotlin.jvm.functions.Function2;

public final class ComposeDispatchFunction implements Function2 {
   public final int kind;

   public ComposeDispatchFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (kind) {
         case 0:
            return ComposableSingletons$ScrollPosChooserDialogKt.content((Composer) first, (Integer) second);
         default:
            return MisskeyPublishScreenKt.onStringsChanged((String) first, (String) second);
      }
   }
}
