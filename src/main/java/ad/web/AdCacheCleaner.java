package ad.web;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Clears every cached trace of one ad id on the main thread.
 */
public final class AdCacheCleaner
{
    public static NoOpAdListener listener;

    public static void removeAd(final int adId) {
        // With no listener registered nothing is cleared.
        if (AdCacheCleaner.listener != null) {
            MainThread.handler.post(new Runnable() {
                @Override
                public final void run() {
                    for (final Map.Entry<String, AdCacheEntry> entry : ((CacheEventHandler) AdCacheCleaner.listener).cache.entries.entrySet()) {
                        final AdCacheEntry adCacheEntry = entry.getValue();
                        // The ad's cache directory is the same for every entry, so it is deleted
                        // on the first pass.
                        final File file = new File(FileUtils.getCacheDir() + "/" + adId);
                        if (file.exists()) {
                            FileUtils.delete(file);
                        }
                        if (adCacheEntry != null) {
                            final Iterator<AdInfo> iterator2 = adCacheEntry.adInfos.values().iterator();
                            while (iterator2.hasNext()) {
                                for (final AdSlotGroup adSlotGroup : iterator2.next().getSlotGroups()) {
                                    if (adSlotGroup != null) {
                                        final Iterator<AdSession> iterator4 = adSlotGroup.sessions.iterator();
                                        while (iterator4.hasNext()) {
                                            final AdSession adSession = iterator4.next();
                                            // Sessions are reset to an empty, stateless form
                                            // instead of removed, so slot groups keep their size.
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
                        final Integer value = adId;
                        // The registry key is the boxed id; removal also repeats harmlessly per
                        // entry.
                        if (AdSessionRegistry.adSessions.containsKey(value)) {
                            AdSessionRegistry.adSessions.remove(value);
                        }
                        entry.setValue(adCacheEntry);
                    }
                }
            });
        }
    }
}
