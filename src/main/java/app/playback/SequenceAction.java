/*
 * Runs first and then second, with no argument, and returns vp.c0_2.a. If first throws, second
 * does not run.
 */
package app.playback;

public final class SequenceAction implements kq.a_2 {
   public final kq.a_2 first;
   public final kq.a_2 second;

   public SequenceAction(kq.a_2 first, kq.a_2 second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      this.first.invoke();
      this.second.invoke();
      return vp.c0_2.a;
   }
}
