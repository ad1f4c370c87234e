/*
 * A content block that renders PagedList with the header, config, entries, store, both callbacks
 * and the policy it was built with, plus the composer passed in. The Integer argument only gets a
 * null check.
 */
package app.playback;

import app.ui.lambda.c3_2;

import java.util.List;

public final class ProfileContentSlot implements kq.p_2 {
   public final c3_2 header;
   public final ya.f_2 config;
   public final List entries;
   public final db.c_2 store;
   public final kq.l_2 onAction;
   public final ya.c_2 policy;
   public final kq.l_2 onDismiss;
   public final int flags;

   public ProfileContentSlot(c3_2 header, ya.f_2 config, List entries, db.c_2 store, kq.l_2 onAction, ya.c_2 policy, kq.l_2 onDismiss, int flags) {
      this.header = header;
      this.config = config;
      this.entries = entries;
      this.store = store;
      this.onAction = onAction;
      this.policy = policy;
      this.onDismiss = onDismiss;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2)composerArg;
      ((Integer)changedArg).getClass();
      // Unlike the item slots, this ORs 1 into the stored flags instead of passing 1 alone. For
      // example, with flags 4, i1.j2_2.b receives 5.
      int changed = i1.j2_2.b(this.flags | 1);
      PagedListKt.PagedList(this.header, this.config, this.entries, this.store, this.onAction, this.policy, this.onDismiss, composer, changed);
      return vp.c0_2.a;
   }
}
