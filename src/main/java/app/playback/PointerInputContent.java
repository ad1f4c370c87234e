/*
 * Builds a three-argument content block that draws one element. Its modifier combines a fill
 * modifier, a value built from ya.b_2.e, and a pointer input handler. The handler is a
 * TapGestureHandler around onTap, kept in the composer between runs and created again when onTap
 * changes, so taps reach the newest callback.
 */
package app.playback;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.ui.lambda.q3_2;

public final class PointerInputContent implements kq.q_2 {
   public final kq.l_2 onTap;

   public PointerInputContent(kq.l_2 onTap) {
      this.onTap = onTap;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      t.g0_2 scope = (t.g0_2)scopeArg;
      androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2)composerArg;
      ((Integer)changedArg).getClass();
      scope.getClass();
      q3_2 fillModifier = q3_2.c;
      y1.j_2 modifier = w.l_2.a(fillModifier, g2.o0_2.a_2.a(ya.b_2.e));
      vp.c0_2 unit = vp.c0_2.a;
      kq.l_2 callback = this.onTap;
      boolean callbackChanged = composer.L(callback);
      Object handler = composer.z();
      // Reuse the remembered handler unless the callback changed
      if (callbackChanged || handler == androidx.compose.runtime.a_2.a_3.a) {
         handler = new TapGestureHandler(callback);
         composer.t(handler);
      }

      c0.o_2.a(t2.p0_2.b(modifier, unit, (PointerInputEventHandler)handler), composer, 0);
      return unit;
   }
}
