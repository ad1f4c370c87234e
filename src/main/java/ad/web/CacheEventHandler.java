/*
 * Reacts to an ad start by reloading the cache of the WebApiManager it wraps. When the started key
 * maps through keyToZone to a zone present in ads, and the manager is ready, a task on
 * MainThread.executor resets the manager and refreshes every cached entry in place. A failed
 * refresh leaves that entry as it was. In every case the manager is then unpaused and its states
 * refreshed.
 */
package ad.web;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CacheEventHandler extends NoOpAdListener {
   public final WebApiManager cache;

   public CacheEventHandler(WebApiManager manager) {
      this.cache = manager;
   }

   @Override
   public final void onAdStarted(String key) {
      WebApiManager manager = this.cache;
      HashMap ads = manager.ads;
      HashMap keyToZone = manager.keyToZone;
      if(keyToZone.containsKey(key) && ads.containsKey(keyToZone.get(key))) {
         AdCacheEntry entry = (AdCacheEntry)ads.get(keyToZone.get(key));
         if(manager.ready && entry != null) {
            // The pass is queued, so paused is cleared and refreshStates runs on this thread
            // without waiting for it.
            MainThread.executor.execute(new Runnable() {
               @Override
               public final void run() {
                  WebApiManager owner = CacheEventHandler.this.cache;
                  WebApiManager shared = WebApiManager.INSTANCE;
                  owner.reset();
                  Iterator iterator = owner.ads.entrySet().iterator();

                  while(iterator.hasNext()) {
                     Map.Entry adEntry = (Map.Entry)iterator.next();
                     AdCacheEntry value = (AdCacheEntry)adEntry.getValue();

                     try {
                        FileUtils.getCacheVersion();
                        FileUtils.refreshEntry(value);
                     } catch (Exception e) {
                     }

                     adEntry.setValue(value);
                  }

               }
            });
         }
      }

      manager.paused = false;
      manager.refreshStates();
   }
}
