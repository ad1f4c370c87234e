/*
 * Wraps a string and a case index as a no-argument function. invoke passes the string to the
 * LocaleConfig call for index 0 and to the fragment's browser call for every other index.
 */
package com.fennoria.domain;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;

import kotlin.jvm.functions.Function0;

public final class LocaleOrPathSupplier implements Function0 {
   public final int caseIndex;
   public final String argument;

   public LocaleOrPathSupplier(String arg, int caseIndex) {
      this.caseIndex = caseIndex;
      this.argument = arg;
   }

   @Override
   public final Object invoke() {
      switch(this.caseIndex) {
      case 0:
         return LocaleConfig.describeDefaultNotSet(this.argument);
      default:
         return MkyTimelineFragment2.describeOpenExternalBrowser(this.argument);
      }
   }
}
