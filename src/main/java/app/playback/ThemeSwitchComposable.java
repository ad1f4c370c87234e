/*
 * Packages a PlaybackControlsBar.drawControls call as a kq.p_2 to be run later with a Composer.
 * invoke() casts the first argument to Composer, unboxes the second as a Number, forwards the four
 * stored values with an adjusted changedBits, and returns vp.c0_2.a.
 */
package app.playback;

import androidx.compose.runtime.Composer;

public final class ThemeSwitchComposable implements kq.p_2 {
   public final ya.f_2 model;
   public final boolean enabled;
   public final kq.a_2 onClick;
   public final c0.c3_2 colors;
   public final int changedBits;

   public ThemeSwitchComposable(ya.f_2 model, boolean enabled, kq.a_2 onClick, c0.c3_2 colors, int changedBits) {
      this.model = model;
      this.enabled = enabled;
      this.onClick = onClick;
      this.colors = colors;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      ((Number)flagsArg).intValue();
      // The lowest bit is always set before i1.j2_2.b runs, so a stored 0 is passed in as 1 and a
      // stored 4 as 5.
      int changed = i1.j2_2.b(this.changedBits | 1);
      PlaybackControlsBar.drawControls(model, enabled, onClick, colors, composer, changed);
      return vp.c0_2.a;
   }
}
