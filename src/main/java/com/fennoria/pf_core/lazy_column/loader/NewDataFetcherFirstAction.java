/*
 * Supplies a no-argument Kotlin function whose invoke simply forwards to
 * startNewDataFetcher$lambda$0 and returns its result.
 */
package com.fennoria.pf_core.lazy_column.loader;

import kotlin.jvm.functions.Function0;

public final class NewDataFetcherFirstAction implements Function0 {
   @Override
   public final Object invoke() {
      return LazyColumnDBLoaderDelegate$startNewDataFetcher$1.startNewDataFetcher$lambda$0();
   }
}
