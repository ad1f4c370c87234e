/*
 * A content block that calls ContentScreen with the stored view state, config, action value, back
 * callback and policy, passing along the composer it receives.
 */
package app.playback;

import app.ui.lambda.c3_2;

public final class ScreenContentSlot implements kq.p_2 {
   public final xa.d_2 viewState;
   public final ya.f_2 config;
   public final ya.c_2 onAction;
   public final kq.l_2 onBack;
   public final c3_2 policy;
   public final int flags;

   public ScreenContentSlot(xa.d_2 viewState, ya.f_2 config, ya.c_2 onAction, kq.l_2 onBack, c3_2 policy, int flags) {
      this.viewState = viewState;
      this.config = config;
      this.onAction = onAction;
      this.onBack = onBack;
      this.policy = policy;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2)composerArg;
      ((Integer)changedArg).getClass();
      // Bit 1 is set in the stored flags before they go to i1.j2_2.b. Flags 0 becomes 1, flags 6
      // becomes 7, and an odd value stays the same.
      int changed = i1.j2_2.b(this.flags | 1);
      ContentScreenKt.ContentScreen(this.viewState, this.config, this.onAction, this.onBack, this.policy, composer, changed);
      return vp.c0_2.a;
   }
}
