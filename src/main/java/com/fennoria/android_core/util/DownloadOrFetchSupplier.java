/*
 * Holds three untyped arguments and passes them, in order, to one of two static calls chosen by
 * caseIndex: index 0 reads them as two strings and a Uri, and any other index reads them as a
 * fetcher, a List and a wq.e0_2.
 */
package com.fennoria.android_core.util;

import android.net.Uri;

import com.fennoria.pf_core.async_fetcher.AbstractAsyncFetcher2;

import java.util.List;

public final class DownloadOrFetchSupplier implements kq.a_2 {
   public final int caseIndex;
   public final Object first;
   public final Object second;
   public final Object third;

   public DownloadOrFetchSupplier(Object first, Object second, Object third, int caseIndex) {
      this.caseIndex = caseIndex;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final Object invoke() {
      Object secondValue;
      switch (this.caseIndex) {
         case 0:
            String firstString = (String)this.first;
            secondValue = this.second;
            Object uriValue = this.third;
            return MediaDownloadDelegate.buildAfterAndroid10LoadedLog((String)firstString, (String)secondValue, (Uri)uriValue);
         // Every index other than 0 lands here, and a wrong argument type fails only at invoke()
         // with a ClassCastException.
         default:
            return AbstractAsyncFetcher2.reserveInBody((AbstractAsyncFetcher2)this.first, (List)this.second, (wq.e0_2)this.third);
      }
   }
}
