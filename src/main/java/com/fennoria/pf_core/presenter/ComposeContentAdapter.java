/*
 * Adapts one of two stored contents into a two-argument composer callback, where the constructor
 * used fixes kind and invoke branches on it. Kind 0 holds a Function0 and renders the URL submenu
 * footer with it, passing the composer and changed value through. Kind 1 holds a
 * ComposableLambdaImpl and hands it to ContentRenderer.
 */
package com.fennoria.pf_core.presenter;

import androidx.compose.runtime.Composer;

import composable.ComposableLambdaImpl;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import lang.ComposeScope;
import kotlin.Unit;

import recompose.ChangedFlags;

import widgets.ContentRenderer;

public final class ComposeContentAdapter implements Function2 {
   public final int kind;
   public final ComposeScope content;

   public ComposeContentAdapter(Function0 content) {
      this.kind = 0;
      this.content = content;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (kind) {
         case 0:
            return UrlSubMenuPresenterKt.renderUrlSubMenuFooter((Function0) this.content, (Composer) composer, (Integer) changed);
         default:
            {
               ComposableLambdaImpl lambda = (ComposableLambdaImpl) this.content;
               Composer currentComposer = (Composer) composer;
               // The incoming changed argument is not forwarded here; the renderer always gets
               // ChangedFlags.update(1) instead.
               ContentRenderer.render(lambda, currentComposer, ChangedFlags.update(1));
               return Unit.INSTANCE;
            }
      }
   }

   // the int parameter only selects this variant
   public ComposeContentAdapter(ComposableLambdaImpl content, int variant) {
      this.kind = 1;
      this.content = content;
   }
}
