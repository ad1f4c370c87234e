/*
 * Wraps a SectionContent.Section call with its six stored arguments as a kq.p_2 to run later with
 * a Composer. invoke() casts the first argument to Composer, unboxes the second as a Number,
 * passes the stored values with an adjusted changedBits, and returns vp.c0_2.a.
 */
package app.playback;

import androidx.compose.runtime.Composer;

public final class ToggleCardComposable implements kq.p_2 {
   public final ya.f_2 model;
   public final boolean enabled;
   public final kq.a_2 onClick;
   public final kq.a_2 onLongClick;
   public final kq.a_2 onDismiss;
   public final boolean visible;
   public final int changedBits;

   public ToggleCardComposable(ya.f_2 model, boolean enabled, kq.a_2 onClick, kq.a_2 onLongClick, kq.a_2 onDismiss, boolean visible, int changedBits) {
      this.model = model;
      this.enabled = enabled;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.onDismiss = onDismiss;
      this.visible = visible;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      ((Number)flagsArg).intValue();
      // The value passed on always has its lowest bit set: a stored 2 becomes 3 before i1.j2_2.b,
      // and a stored 3 stays 3.
      int changed = i1.j2_2.b(this.changedBits | 1);
      SectionContent.Section(model, enabled, onClick, onLongClick, onDismiss, visible, composer, changed);
      return vp.c0_2.a;
   }
}
