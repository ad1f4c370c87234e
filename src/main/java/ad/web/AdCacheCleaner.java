/*
 * Resets every cached session of one ad and deletes that ad's files, doing the work on the main
 * thread's handler. removeAd does nothing while the static listener is null. Otherwise it posts a
 * task that walks the listener's cache entries, their ad infos, slot groups and sessions. For each
 * session whose adId matches, the task clears its state, cached files, path and URL. It then
 * deletes the ad's cache directory and its registry entry.
 */
package ad.web;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public final class AdCacheCleaner
{
    /**
     * Must be set to an object that can be cast to CacheEventHandler before removeAd has any
     * effect; the posted task reads this field when it runs, not when it is posted.
     */
    public static NoOpAdListener listener;

    public static void removeAd(final int adId) {
        if (AdCacheCleaner.listener != null) {
            // The caller returns before anything is cleared, because the whole walk and the
            // deletion run later on the main handler.
            MainThread.handler.post(new Runnable() {
                @Override
                public final void run() {
                    for (final Map.Entry<String, AdCacheEntry> entry : ((CacheEventHandler) AdCacheCleaner.listener).cache.entries.entrySet()) {
                        final AdCacheEntry adCacheEntry = entry.getValue();
                        if (adCacheEntry != null) {
                            final Iterator<AdInfo> iterator2 = adCacheEntry.adInfos.values().iterator();
                            while (iterator2.hasNext()) {
                                for (final AdSlotGroup adSlotGroup : iterator2.next().getSlotGroups()) {
                                    if (adSlotGroup != null) {
                                        final Iterator<AdSession> iterator4 = adSlotGroup.sessions.iterator();
                                        while (iterator4.hasNext()) {
                                            final AdSession adSession = iterator4.next();
                                            // Null sessions and sessions of other ads are left
                                            // untouched, and more than one matching session can be
                                            // reset.
                                            if (adSession != null && adSession.adId == adId) {
                                                adSession.state = AdSession.State.None;
                                                adSession.cachedFiles.clear();
                                                adSession.cachedPath = "";
                                                adSession.cachedUrl = "";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Writes the same entry object, already changed in place, back into the
                        // map.
                        entry.setValue(adCacheEntry);
                    }
                    // The ad's cache directory and registry entry do not depend on the entries,
                    // so they are removed once, even when the cache map is empty.
                    final File file = new File(FileUtils.getCacheDir() + "/" + adId);
                    if (file.exists()) {
                        FileUtils.delete(file);
                    }
                    final Integer value = adId;
                    // The registry key is the boxed id.
                    if (AdSessionRegistry.adSessions.containsKey(value)) {
                        AdSessionRegistry.adSessions.remove(value);
                    }
                }
            });
        }
    }
}
