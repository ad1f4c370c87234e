/*
 * Holds every argument of a TimelineContentImpl.render call so it can run later as a kq.p_2 given
 * a Composer. invoke() casts the first argument to Composer, unboxes the second as a Number, and
 * forwards the seven stored values. It passes changedBits with its lowest bit set through
 * i1.j2_2.b, then returns vp.c0_2.a.
 */
package app.playback;

import androidx.compose.runtime.Composer;

import java.util.List;

public final class TimelineContentComposable implements kq.p_2 {
   public final c0.c3_2 colors;
   public final ya.f_2 model;
   public final List items;
   public final db.v0_2 state;
   public final kq.l_2 onSelect;
   public final ya.c_2 options;
   public final kq.l_2 onAction;
   public final int changedBits;

   /**
    * Takes the same arguments as ListContentComposable, except that state is a db.v0_2 and the
    * call goes to TimelineContentImpl.
    */
   public TimelineContentComposable(c0.c3_2 colors, ya.f_2 model, List items, db.v0_2 state, kq.l_2 onSelect, ya.c_2 options, kq.l_2 onAction, int changedBits) {
      this.colors = colors;
      this.model = model;
      this.items = items;
      this.state = state;
      this.onSelect = onSelect;
      this.options = options;
      this.onAction = onAction;
      this.changedBits = changedBits;
   }

   @Override
   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      ((Number)flagsArg).intValue();
      // ORing with 1 makes an even value odd and leaves an odd one as it is: a stored 8 becomes 9,
      // and a stored 9 stays 9.
      int changed = i1.j2_2.b(this.changedBits | 1);
      TimelineContentImpl.render(colors, model, items, state, onSelect, options, onAction, composer, changed);
      return vp.c0_2.a;
   }
}
