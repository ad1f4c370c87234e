/*
 * Registers an app id with the shared WebApiManager and, while debugMode is still false, starts
 * its background timers. Everything runs under WebApiManager.LOCK. The manager is initialised if
 * it has no context, the listener is stored in AdEvents.listeners and notified through
 * MainThread.handler, the cached entry is loaded from FileUtils, and a task built from it is
 * awaited. After that, either the timers are started or refreshStates is run. An app id already
 * present in ads makes run do nothing.
 */
package ad.web;

import android.app.Activity;

import com.google.android.gms.measurement.internal.j5_2;

import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.Future;

public final class CacheInitTask implements Runnable {
   public final Activity activity;
   public final String appId;
   public final AdListener listener;

   public CacheInitTask(Activity activity, AdListener listener, String appId) {
      this.activity = activity;
      this.appId = appId;
      this.listener = listener;
   }

   @Override
   public final void run() {
      WebApiManager manager = WebApiManager.INSTANCE;
      Activity activity = this.activity;
      String appId = this.appId;
      AdListener listener = this.listener;
      manager.getClass();
      synchronized(WebApiManager.LOCK) {
         if(!manager.ads.containsKey(appId)) {
            if(manager.context == null) {
               manager.init(activity, listener, appId);
            }

            HashMap listeners = AdEvents.listeners;
            listeners.put(appId, listener);
            // The put just above makes this check always pass; a null listener is stored but not
            // notified.
            if(listeners.containsKey(appId)) {
               AdListener registered = (AdListener)listeners.get(appId);
               if(registered != null) {
                  MainThread.handler.post(new CallbackNotifier(registered));
               }
            }

            manager.currentAdId = appId;
            AdCacheEntry entry = FileUtils.loadEntry(appId, manager.active);
            // A null entry is still stored, so the app id counts as registered and a later run for
            // it returns at once.
            manager.ads.put(appId, entry);
            if(entry != null) {
               manager.rebuildIndex();

               try {
                  FileUtils.getCacheVersion();
                  FutureList futures = new FutureList();
                  // The task is awaited with get(), so this thread keeps holding LOCK until it
                  // finishes; its exceptions are dropped by the catch.
                  futures.add(MainThread.executor.submit(new j5_2(entry, 1)));
                  int size = futures.size();

                  for(int i = 0; i < size; ++i) {
                     Future future = (Future)futures.get(i);
                     future.get();
                  }
               } catch (Exception e) {
               }
            }

            // Once debugMode has been set true here, later registrations skip the timer setup and
            // only call refreshStates.
            if(!WebApiManager.debugMode) {
               WebApiManager.debugMode = true;
               if(manager.checkTimer == null) {
                  manager.checkTimer = new Timer();
                  ForegroundPollTask pollTask = new ForegroundPollTask(manager);

                  try {
                     // The first foreground check runs immediately, then every 60000 ms, one
                     // minute.
                     manager.checkTimer.schedule(pollTask, 0L, 60000L);
                  } catch (IllegalStateException e) {
                  }
               }

               IllegalStateException scheduleError;
               CacheRefreshTask refreshTask;
               if(entry == null) {
                  if(manager.reportTimer == null) {
                     manager.reportTimer = new Timer();
                     refreshTask = new CacheRefreshTask(manager);

                     try {
                        // With nothing cached, the refresh task first runs after 600000 ms, ten
                        // minutes, and repeats at that period.
                        manager.reportTimer.schedule(refreshTask, 600000L, 600000L);
                     } catch (IllegalStateException e) {
                        scheduleError = e;
                     }
                  }
               } else {
                  // refresh interval of the entry is given in seconds
                  long period = (long)(entry.config.refreshInterval * 1000);
                  // For example, a refreshInterval of 300 gives a period of 300000 ms, used both
                  // as the first delay and as the repeat.
                  if(manager.reportTimer == null) {
                     manager.reportTimer = new Timer();
                     refreshTask = new CacheRefreshTask(manager);

                     try {
                        manager.reportTimer.schedule(refreshTask, period, period);
                     } catch (IllegalStateException e) {
                        scheduleError = e;
                     }
                  }
               }
            } else {
               manager.refreshStates();
            }
         }
      }

   }
}
