/*
 * Draws, as a three-argument kq.q_2 run inside composition, a composable with a pointer-input
 * handler built around one kq.l_2 callback. invoke() builds a modifier, gets a handler from the
 * Composer or creates a new one, and passes the combined modifier to c0.o_2.a. The scope argument
 * is not read.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandlerComposable implements kq.q_2 {
   public final kq.l_2 action;

   public PointerHandlerComposable(kq.l_2 action) {
      this.action = action;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      ((Number)flagsArg).intValue();
      // The modifier is built again on every invoke, from the same fixed inputs c0.q3_2.c and
      // ya.b_2.e.
      y1.j_2 modifier = w.l_2.a(c0.q3_2.c, g2.o0_2.a_2.a(ya.b_2.e));
      vp.c0_2 unit = vp.c0_2.a;
      kq.l_2 callback = action;
      // the pointer handler is remembered until the callback changes
      boolean changed = composer.L(callback);
      Object handler = composer.z();
      // A new PointerHandlerCallback is created and stored through composer.t only when composer.L
      // reports true or composer.z returns the sentinel Composer.a_3.a; otherwise the stored
      // handler is reused.
      if (changed || handler == Composer.a_3.a) {
         handler = new PointerHandlerCallback(callback);
         composer.t(handler);
      }
      // The same vp.c0_2.a value is passed to t2.p0_2.b together with the handler and is also the
      // return value.
      c0.o_2.a(t2.p0_2.b(modifier, unit, (PointerInputEventHandler)handler), composer, 0);
      return unit;
   }
}
