/*
 * Wraps two ints and a variant so a call can run later: invoke() passes first then second to the
 * tab-change log message builder when variant is 0, and to ImageUtil.describeResample for every
 * other variant, negatives included.
 */
package com.fennoria.android_main.usecase;

import functions.NoArgFunction;

import jp.quasatro.util.ImageUtil;

public final class IntPairDeferredCall implements NoArgFunction {
  // selects which call invoke() performs
  public final int variant;
  public final int first;
  public final int second;

  public IntPairDeferredCall(int first, int second, int variant) {
    this.variant = variant;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0:
        return MainActivityTabPageChangedUseCase.buildTabChangeLogMessage(this.first, this.second);
      default:
        return ImageUtil.describeResample(this.first, this.second);
    }
  }
}
