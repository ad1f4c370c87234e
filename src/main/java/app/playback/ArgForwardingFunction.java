/*
 * Casts its argument to f2.d_2 and then ignores it, calling the stored callback with ya.c_2.NONE
 * and returning vp.c0_2.a.
 */
package app.playback;

public final class ArgForwardingFunction implements kq.l_2 {
   public final kq.l_2 callback;

   public ArgForwardingFunction(kq.l_2 callback) {
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value) {
      f2.d_2 offset = (f2.d_2)value;
      ya.c_2 none = ya.c_2.NONE;
      this.callback.invoke(none);
      return vp.c0_2.a;
   }
}
