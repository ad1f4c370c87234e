/*
 * Builds the advertising identity record for one application id from AdvertisingIdClient, only
 * when called off the main thread. A successful lookup passes through the returned id and
 * limit-ad-tracking flag. Any exception from the lookup falls back to a record with no id and
 * limited tracking. On the main thread it only logs a message and does no lookup.
 */
package com.elvovia.ad.internal.idfa;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.elvovia.ad.internal.AdvertisingIdInfo;

import a8.Logger;
import ne.AdvertisingIdClient;

public class AdvertisingIdFetcher {
  public AdvertisingIdFetcher(@NonNull Context context, @NonNull String applicationId) {
    this.context = context;
    this.applicationId = applicationId;
  }

  @NonNull
  @WorkerThread
  public final AdvertisingIdInfo fetchAdvertisingInfo() {
    // Should not be called in the UI thread.
    AdvertisingIdInfo rval = null;
    // The main thread is found by comparing the main looper's thread with the calling thread by
    // identity.
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      try {
        AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        // The application id given to the constructor is paired with the lookup result, so every
        // record from this fetcher carries the same application id.
        rval = new AdvertisingIdInfo(applicationId, idInfo.id, idInfo.limitAdTrackingEnabled);
      } catch (Exception adNetworkApiException) {
        // Fall back to no advertising id.
        rval = new AdvertisingIdInfo(applicationId, null, true);
      }
    } else {
      Logger.log("UI Thread cannot run this method");
    }
    return rval;
  }

  @NonNull public final Context context;
  @NonNull public final String applicationId;
}
