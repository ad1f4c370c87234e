/*
 * A content block that shows the text "Tap to unlock" in g2.u0_2.f, with its text size taken from
 * scope.d() divided by 1.5. When composer.s returns false, it calls composer.F() instead.
 */
package app.playback;

import x0.z7_2;

public final class UnlockHintContent implements kq.q_2 {
   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      c0.z_2 scope = (c0.z_2)scopeArg;
      androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2)composerArg;
      int changed = (Integer)changedArg;
      scope.getClass();
      // Record whether the scope argument changed since the last composition
      if ((changed & 6) == 0) {
         // Adds 4 when composer.L(scope) is true and 2 otherwise, so a changed value of 0 becomes
         // 4 or 2.
         changed |= composer.L(scope) ? 4 : 2;
      }

      // (changed & 0x13) != 18 is false only when bits 16 and 2 are set and bit 1 is clear, as
      // with changed 18.
      if (composer.s(changed & 1, (changed & 0x13) != 18)) {
         long textSize = cu.c_2.e(scope.d() / 1.5);
         k3.v1_2 style = new k3.v1_2(0L, textSize, o3.e0_2.f, null, null, 0L, null, 0, 0L, null, 16777209);
         z7_2.b("Tap to unlock", null, g2.u0_2.f, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 390, 0, 65530);
      } else {
         composer.F();
      }

      return vp.c0_2.a;
   }
}
