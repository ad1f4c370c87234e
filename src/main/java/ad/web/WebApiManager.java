/*
 * Process-wide state for web ads, reached through one static instance. init stores the application
 * context, registers the listener for a zone and sets the static initialized flag. ads maps an ad
 * id to its cached data, and rebuildIndex builds keyToZone and resultCache from it; rebuildIndex
 * must run after ads changes so that key lookups see new keys. isAvailable and isReady answer from
 * these maps. refreshStates compares each key's availability with the last reported value and
 * posts a change to that key's listener when the two differ. reset clears sessions, the cache
 * folder and every slot.
 */
package ad.web;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.google.android.gms.internal.ads.m50;
import com.google.android.gms.internal.ads.xo0;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public final class WebApiManager {
    public static final WebApiManager INSTANCE = new WebApiManager();
    /**
     * The last reported availability per key, stored as "true" or "false", or "" before the first
     * report; refreshStates compares against it.
     */
    public final HashMap<String, String> resultCache = new HashMap<>();
    public boolean active;
    public final HashMap<String, AdCacheEntry> ads = new HashMap<>();
    /**
     * Maps each key to an ad id; filled by rebuildIndex, where the first ad id seen for a key
     * wins.
     */
    public final HashMap<String, String> keyToZone = new HashMap<>();
    public final HashMap<String, BoostDoneMessage> callbacks = new HashMap<>();
    public Context context;
    public String currentAdId;
    /**
     * Static, so one successful init sets it for the whole process.
     */
    public static boolean initialized = false;
    public Timer checkTimer;
    public Timer reportTimer;
    public boolean paused;
    public AdListener listener;
    public static boolean ready = false;
    public boolean debugMode;
    public static final Object LOCK = new Object();

    public final boolean isReady(String key) {
        String adId = currentAdId;
        // True only if the current ad id has a cache entry holding this key, init has succeeded
        // and isAvailable(key) holds. isAvailable goes through keyToZone, which can name a
        // different ad id than currentAdId.
        return ads.containsKey(adId) && ads.get(adId) != null && initialized && ads.get(adId).adInfos.containsKey(key) && isAvailable(key);
    }

    public final void init(Activity act, AdListener listener, final String zoneId) {
        try {
            this.context = act.getApplicationContext();
            if (m50.a == null) {
                m50.a = this.context;
            }
            AppInfo.setup(this.context);
            DeviceInfo.init();
            // Any state other than "mounted" stops init with an UNKNOWN error for the zone, before
            // the listener is registered or initialized is set.
            if (!Environment.getExternalStorageState().equals("mounted")) {
                throw new InitException(ErrorType.UNKNOWN);
            }
            new File(m50.a.getFilesDir().getAbsolutePath(), "WebApiManager");
            Context context = this.context;
            if (context != null) {
                CacheEventHandler handler = new CacheEventHandler(this);
                // Map put replaces any earlier listener for this zone; the process-wide cleanup
                // listener and this.listener are overwritten too.
                AdEvents.listeners.put(zoneId, listener);
                AdCacheCleaner.listener = handler;
                this.listener = listener;
            }
            initialized = true;
        } catch (InitException ex) {
            AdEvents.reportError(ex.reason, zoneId);
        }
    }

    /**
     * True only if the key is indexed, its ad id has a cache entry, and that entry holds a
     * non-null AdInfo for the key with non-null assets. Keys not yet indexed by rebuildIndex are
     * always unavailable.
     */
    public final boolean isAvailable(String key) {
        if (!keyToZone.containsKey(key)) {
            return false;
        }
        xo0.a(null);
        String zone = keyToZone.get(key);
        return ads.containsKey(zone) && ads.get(zone) != null && ads.get(zone).adInfos.containsKey(key) && ads.get(zone).adInfos.get(key) != null && ads.get(zone).adInfos.get(key).getAssets() != null;
    }

    /**
     * Indexes each AdInfo key of every cached ad. A new key gets "" in resultCache, so the next
     * refreshStates reports it; keyToZone keeps the first ad id seen. Keys are never removed here,
     * so keys that leave ads stay indexed.
     */
    public final void rebuildIndex() {
        for (Map.Entry<String, AdCacheEntry> entry : ads.entrySet()) {
            String adKey = String.valueOf(entry.getKey());
            AdCacheEntry adInfo = ads.get(adKey);
            if (adInfo == null) continue;

            for (AdInfo adData : adInfo.adInfos.values()) {
                String key = adData.key;
                if (!resultCache.containsKey(key)) {
                    resultCache.put(key, "");
                }
                if (!keyToZone.containsKey(key)) {
                    keyToZone.put(key, adKey);
                }
            }
        }
        // AdEvents gets this same map instance, not a copy, so later changes to keyToZone are
        // visible there too.
        AdEvents.keyToZone = keyToZone;
    }

    /**
     * Example: a stored value of "" with the key now available posts StateChangedTask(listener,
     * key, true) and stores "true"; a second call with no change posts nothing. setValue on the
     * entry during iteration is allowed for HashMap.
     */
    public final void refreshStates() {
        for (Map.Entry<String, String> result : resultCache.entrySet()) {
            System.out.println(result.getKey() + " = " + result.getValue());

            String key = result.getKey();
            boolean isAvailable = isAvailable(key);

            if (!result.getValue().equals(String.valueOf(isAvailable))) {
                result.setValue(String.valueOf(isAvailable));

                key = result.getKey().toString();

                AdListener listener = AdEvents.getListener(key);
                if (listener != null) {
                    MainThread.handler.post(new StateChangedTask(listener, key, isAvailable));
                }
            }
        }
    }

    /**
     * Resets every non-null slot of every cached ad to state None with no items and empty value
     * and detail. The ad entries stay in ads, so isAvailable results do not change here.
     */
    public final void reset() {
        AdSessionRegistry.adSessions.clear();

        File tmpFolder = new File(FileUtils.getCacheDirectory());
        if (tmpFolder.exists()) {
            FileUtils.delete(tmpFolder);
        }

        for (Map.Entry<String, AdCacheEntry> cacheEntry : ads.entrySet()) {
            String adId = cacheEntry.getKey().toString();
            AdCacheEntry cache = cacheEntry.getValue();
            if (cache != null) {
                for (AdInfo adData : cache.adInfos.values()) {
                    for (AdSlotGroup group : adData.getSlotGroups()) {
                        if (group != null) {
                            for (AdSlot slot : group.slots) {
                                if (slot != null) {
                                    slot.state = AdSlot.SlotState.None;
                                    slot.items.clear();
                                    slot.value = "";
                                    slot.detail = "";
                                }
                            }
                        }
                    }
                }
            }
            cacheEntry.setValue(cache);

            if (callbacks.containsKey(adId)) {
                // fails on a null entry
                callbacks.get(adId).getClass();
            }
        }
    }

    /**
     * Highest version among non-null cache entries. With no entries, only null entries or no
     * version above 0, the result is 30. Example: versions 12 and 40 give 40.
     */
    public final int getMaxAdVersion() {
        int maxVersion = 0;
        for (Map.Entry<String, AdCacheEntry> entry : ads.entrySet()) {
            String adKey = entry.getKey().toString();
            AdCacheEntry cache = entry.getValue();
            if (cache == null) {
                continue;
            }
            maxVersion = Math.max(maxVersion, cache.version);
        }
        if (maxVersion == 0) {
            return 30;
        }
        return maxVersion;
    }
}
