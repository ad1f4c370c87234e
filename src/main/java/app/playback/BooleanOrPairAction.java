/*
 * Handles one argument in one of two ways, picked by kind. Kind 0 passes a Boolean to the target's
 * s method and then runs the argument callback. Any other kind hands the given q9.a_2 and the
 * stored entity to owner.b.o0.
 */
package app.playback;

public final class BooleanOrPairAction implements kq.l_2 {
   public final int kind;
   public final Object target;
   public final Object argument;

   public BooleanOrPairAction(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0:
            xa.d_2 state = (xa.d_2)this.target;
            kq.a_2 callback = (kq.a_2)this.argument;
            state.s((Boolean)value);
            callback.invoke();
            return vp.c0_2.a;
         default:
            pa.v_2 owner = (pa.v_2)this.target;
            pa.t_2 entity = (pa.t_2)this.argument;
            q9.a_2 connection = (q9.a_2)value;
            // getClass throws NullPointerException on a null connection before o0 is reached.
            connection.getClass();
            owner.b.o0(connection, entity);
            return vp.c0_2.a;
      }
   }
}
