/*
 * A two-argument content block that renders ListItem from the two stored db.o0_2 values, the
 * config and the click callback, using the composer it receives.
 */
package app.playback;

public final class DbContentSlot implements kq.p_2 {
   public final db.o0_2 firstData;
   public final db.o0_2 secondData;
   public final ya.f_2 config;
   public final kq.l_2 onClick;

   public DbContentSlot(db.o0_2 firstData, db.o0_2 secondData, ya.f_2 config, kq.l_2 onClick, int changed) {
      this.firstData = firstData;
      this.secondData = secondData;
      this.config = config;
      this.onClick = onClick;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2)composerArg;
      ((Integer)changedArg).getClass();
      // The flags passed on always come from i1.j2_2.b(1), not from the Integer argument, which
      // above only gets a null check.
      int flags = i1.j2_2.b(1);
      ListItemKt.ListItem(this.firstData, this.secondData, this.config, this.onClick, composer, flags);
      return vp.c0_2.a;
   }
}
