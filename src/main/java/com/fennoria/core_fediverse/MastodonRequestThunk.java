/*
 * Captures a string and a long and, on invoke, passes them to
 * LastMastodonRequestDelegate.formatMastodonProfile with the long first.
 */
package com.fennoria.core_fediverse;

import kotlin.jvm.functions.Function0;

public final class MastodonRequestThunk implements Function0 {
  public final String text;
  public final long number;

  public MastodonRequestThunk(String text, long number) {
    this.text = text;
    this.number = number;
  }

  @Override
  public final Object invoke() {
    return LastMastodonRequestDelegate.formatMastodonProfile(number, text);
  }
}
