/*
 * Runs one of two composable bodies as a three-argument kq.q_2, chosen by kind. Kind 0 draws a
 * composable with a pointer-input handler wrapped around a kq.l_2 target, reusing the handler held
 * by the Composer unless a new one is needed. Any other kind forwards the target and all three
 * arguments to ColorLabelConfigScreenKt.drawSettingsSection.
 */
package app.playback;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.fennoria.config_impl.compose2.ColorLabelConfigScreenKt;

public final class PointerHandlerLambda implements kq.q_2 {
   public final Object target;
   public final int kind;

   public PointerHandlerLambda(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
      switch(kind) {
      case 0:
         kq.l_2 action = (kq.l_2)this.target;
         Composer composer = (Composer)composerArg;
         ((Number)flagsArg).intValue();
         y1.j_2 modifier = w.l_2.a(c0.q3_2.c, g2.o0_2.a_2.a(ya.b_2.e));
         vp.c0_2 unit = vp.c0_2.a;
         // the pointer handler is remembered until the callback changes
         boolean changed = composer.L(action);
         Object handler = composer.z();
         // The handler is rebuilt when composer.L returns true or when composer.z yields the
         // sentinel Composer.a_3.a, as on the first composition. The new PointerHandlerAction is
         // then stored with composer.t.
         if (changed || handler == Composer.a_3.a) {
            handler = new PointerHandlerAction(action);
            composer.t(handler);
         }
         c0.o_2.a(t2.p0_2.b(modifier, unit, (PointerInputEventHandler)handler), composer, 0);
         return unit;
      default:
         // Unlike kind 0, which accepts any Number for flagsArg, this branch casts it to Integer,
         // so a Long there would throw ClassCastException; scopeArg must be an e0.e_2.
         return ColorLabelConfigScreenKt.drawSettingsSection((i1.r1_2)this.target, (e0.e_2)scopeArg, (Composer)composerArg, (Integer)flagsArg);
      }
   }
}
