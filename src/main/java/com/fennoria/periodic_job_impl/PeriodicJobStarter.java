/*
 * Forwards invoke to TabAutoUpdaterDelegate$startScheduler$1.startScheduler$lambda$0 and returns
 * its result. It holds no state.
 */
package com.fennoria.periodic_job_impl;

import kotlin.jvm.functions.Function0;

public final class PeriodicJobStarter implements Function0 {
  @Override
  public final Object invoke(
      ) {
    return TabAutoUpdaterDelegate$startScheduler$1.startScheduler$lambda$0(
        );
  }
}
