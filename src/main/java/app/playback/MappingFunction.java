/*
 * Maps one argument by kind, with no stored target. Kind 0 returns the Integer as given, 1 passes
 * a callback to AccountTabInfoQueries.emitTables, and any other kind calls ir.q_2.b with the
 * builder and 'T'.
 */
package app.playback;

import com.fennoria.db.AccountTabInfoQueries;

public final class MappingFunction implements kq.l_2 {
   public final int kind;

   public MappingFunction(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object o) {
      switch (this.kind) {
         case 0:
            Integer number = (Integer)o;
            // Unboxing throws NullPointerException on a null Integer.
            number.intValue();
            return number;
         case 1:
            return AccountTabInfoQueries.emitTables((kq.l_2)o);
         default:
            ir.p_2.b_2 builder = (ir.p_2.b_2)o;
            builder.getClass();
            ir.q_2.b(builder, 'T');
            return vp.c0_2.a;
      }
   }
}
