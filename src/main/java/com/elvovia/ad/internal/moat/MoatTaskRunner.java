/*
 * Wraps one MoatTask as a Runnable so it can be handed to a thread or handler, and turns any
 * failure during its run into a call to the task's onError.
 */
package com.elvovia.ad.internal.moat;

public final class MoatTaskRunner implements Runnable {
  public final MoatTracker.MoatTask commandImpl;

  public MoatTaskRunner(MoatTracker.MoatTask commandImpl, String thread) {
    this.commandImpl = commandImpl;
  }

  @Override
  public final void run() {
    MoatTracker.MoatTask impl = this.commandImpl;
    try {
      // A normal return skips both handlers; only a thrown MoatException or other Throwable
      // reaches onError.
      impl.run();
      return;
    } catch (MoatException ex) {
      impl.onError(ex);
    } catch (Throwable ex) {
      impl.onError(ex);
    }
  }
}
