/*
 * A content block that renders PagedItem from the two stored db.c_2 values, the config and the
 * click callback, using the composer it is given.
 */
package app.playback;

public final class PairContentSlot implements kq.p_2 {
   public final db.c_2 first;
   public final db.c_2 second;
   public final ya.f_2 config;
   public final kq.l_2 onClick;

   public PairContentSlot(db.c_2 first, db.c_2 second, ya.f_2 config, kq.l_2 onClick, int changed) {
      this.first = first;
      this.second = second;
      this.config = config;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2)composerArg;
      ((Integer)changedArg).getClass();
      // The flags come from i1.j2_2.b(1). The incoming Integer is only null-checked above.
      int flags = i1.j2_2.b(1);
      PagedListKt.PagedItem(this.first, this.second, this.config, this.onClick, composer, flags);
      return vp.c0_2.a;
   }
}
