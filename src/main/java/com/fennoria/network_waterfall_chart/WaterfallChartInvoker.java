/*
 * Delays building a NetworkWaterfallChartView task timing message until invoke runs, using the
 * index and time captured at construction.
 */
package com.fennoria.network_waterfall_chart;

import functions.NoArgFunction;

public final class WaterfallChartInvoker implements NoArgFunction {
  public final int index;

  public final long timeMillis;

  public WaterfallChartInvoker(long timeMillis, int index) {
    this.timeMillis = timeMillis;
    this.index = index;
  }

  @Override
  public final Object invoke() {
    long timeMillis = this.timeMillis;
    return NetworkWaterfallChartView.taskTimingMessage(index, timeMillis);
  }
}
