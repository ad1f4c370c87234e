/*
 * Timer task that reloads every cached ad entry from storage while the app is in the foreground
 * and the manager is not paused. It resets the manager when the stored cache version is newer than
 * its ads, then reloads and refreshes each entry in place and rebuilds the index. A failure
 * anywhere in the pass is reported as an UNKNOWN error with the exception message, and
 * refreshStates runs at the end either way.
 */
package ad.web;

import android.app.ActivityManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public final class CacheRefreshTask extends TimerTask {
   public final WebApiManager cache;

   public CacheRefreshTask(WebApiManager manager) {
      this.cache = manager;
   }

   @Override
   public final void run() {
      ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
      ActivityManager.getMyMemoryState(info);
      int importance = info.importance;
      // only while the app is in the foreground or visible
      if(importance == 100 || importance == 200) {
         WebApiManager manager = this.cache;
         HashMap<String, BoostDoneMessage> callbacks = manager.callbacks;
         if(!manager.paused) {
            try {
               int version = FileUtils.getCacheVersion();
               // Example: a stored version of 4 against a highest ad version of 3 triggers reset
               // before the entries are reloaded.
               if(version > manager.getMaxAdVersion()) {
                  manager.reset();
               }

               for(Map.Entry adEntry : manager.ads.entrySet()) {
                  String key = adEntry.getKey().toString();
                  boolean active = manager.active;
                  // A key with a registered callback is loaded with active set to false, whatever
                  // the manager's own flag says.
                  if(callbacks.containsKey(key)) {
                     callbacks.get(key).getClass();
                     active = false;
                  }

                  AdCacheEntry loaded = FileUtils.loadEntry(key, active);
                  // When nothing can be loaded for a key, its old entry stays in place.
                  if(loaded == null) {
                     continue;
                  }

                  try {
                     FileUtils.getCacheVersion();
                     FileUtils.refreshEntry(loaded);
                  } catch (Exception e) {
                  }

                  adEntry.setValue(loaded);
                  if(callbacks.containsKey(key)) {
                     callbacks.get(key).getClass();
                  }
               }

               manager.rebuildIndex();
            } catch (Exception e) {
               AdEvents.notifyFailed(ErrorType.UNKNOWN, e.getMessage());
            } finally {
               manager.refreshStates();
            }
         }
      }

   }
}
