/*
 * Keeps the SDK's on-disk resource cache and its in-memory index. initialize must run first. It
 * prepares the root directory and wipes stale files when the stored SDK version differs. It then
 * sorts the remaining files by CacheNames type and deletes orphaned backups, temporary files and
 * outdated sound or asset files. Last, it publishes the surviving entries, sound setting and OMID
 * scripts under lock. Afterwards getCache maps a resource URL to a hashed file name and returns or
 * creates its CacheEntry, and getOmidScript looks up loaded scripts by a similarly hashed name.
 * Failed deletions go to the ErrorReporter instead of stopping the work.
 */
package com.elvovia.ad.internal.storage;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.SoundConfig;
import com.elvovia.ad.internal.ad.Resource;
import com.elvovia.ad.internal.ad.SoundState;
import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.handler.LooperPool;
import com.elvovia.ad.internal.util.Clock;
import com.elvovia.ad.internal.util.Result;
import com.elvovia.ad.internal.util.VoidResult;
import com.elvovia.ad.ErrorReporter;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class CacheManager {
    @NonNull
    public final RootStorage rootStorage;
    @NonNull
    public final LooperPool looperPool;
    @NonNull
    public final Clock clock;
    @NonNull
    public final ErrorReporter errorReporter;

    /**
     * Guards the two cache maps and the loaded setting, setting name, scripts and update time;
     * initialize writes them inside synchronized (lock), and getCache and getOmidScript read under
     * it too.
     */
    @NonNull
    public final Object lock = new Object();
    // caches of permanent resources.
    @NonNull
    public final HashMap<String, CacheEntry> primaryCaches = new HashMap<>();
    // caches of the other resources.
    @NonNull
    public final HashMap<String, CacheEntry> secondaryCaches = new HashMap<>();

    /**
     * Sound setting loaded by initialize from the winning us- file; stays DEFAULT when no such
     * file can be read.
     */
    @NonNull
    public SoundConfig setting = SoundConfig.DEFAULT;
    /**
     * Name of the file the setting came from, or null if none was loaded.
     */
    @Nullable
    public String settingName = null;

    // the map of omid js scripts.
    // key: cache file name
    // value: js script
    @NonNull
    public final HashMap<String, String> omidScripts = new HashMap<>();
    /**
     * Clock time in milliseconds, taken by initialize just before it publishes the loaded state; 0
     * until then.
     */
    public long lastUpdateTime = 0;

    public CacheManager(@NonNull RootStorage rootStorage, @NonNull LooperPool looperPool,
                        @NonNull Clock clock, @NonNull ErrorReporter errorReporter) {
        this.rootStorage = rootStorage;
        this.looperPool = looperPool;
        this.clock = clock;
        this.errorReporter = errorReporter;
    }

    // search for a cache entry for a resource, creating one if none exists yet.
    // the file name is derived from the SHA-256 hash of the resource url.
    @NonNull
    public final CacheEntry getCache(@NonNull Resource resource) {
        String query = resource.url;
        // Permanent resources get the res-5. prefix and go in primaryCaches, others get res-6. and
        // secondaryCaches, so one url can have one entry of each kind.
        String prefix = resource.isPermanent ? "res-5." : "res-6.";
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(query.getBytes());
            // getBytes uses the platform default charset; the 32-byte digest encodes to 43
            // URL-safe Base64 characters with NO_PADDING, so names are the prefix, 43 characters
            // and an optional extension.
            digest = md.digest();
        } catch (NoSuchAlgorithmException | IllegalArgumentException ignored) {
        }
        String hash = null;
        if (digest != null) {
            hash = Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
        // without a hash, fall back to the url with only alphanumeric characters.
        String name = hash == null ? query.replaceAll("[^a-zA-Z0-9]", "_") : hash;
        Matcher matcher = CacheNames.EXTENSION_PATTERN.matcher(query);
        // Appends group 1 of the first EXTENSION_PATTERN match found in the url, or nothing when
        // there is no match.
        String fileName = prefix + name + (!matcher.find() ? "" : matcher.group(1));
        Map<String, CacheEntry> cacheMap;
        if (resource.isPermanent) {
            cacheMap = primaryCaches;
        } else {
            cacheMap = secondaryCaches;
        }
        // Lookup and insert share one lock so two threads asking for the same url get the same
        // CacheEntry; a new entry is told no backup file exists.
        synchronized (lock) {
            CacheEntry result = cacheMap.get(fileName);
            if (result == null) {
                result = createCache(fileName, false);
                cacheMap.put(fileName, result);
            }
            return result;
        }
    }

    // create and initialize a new cache for a given file name.
    @NonNull
    public final CacheEntry createCache(@NonNull String fileName, boolean fallbackExists) {
        // Builds but does not register the entry; the caller stores it in a map. The entry gets a
        // context for the main file and one for its backup name, plus a Handler on the next looper
        // from the pool, or a null handler when the pool returns none.
        FileStorage fileStore = this.rootStorage.fileStore;
        StorageContext context = new StorageContext(
                fileStore, fileName, fileStore.errorReporter);
        StorageContext fallbackContext = new StorageContext(
                fileStore, CacheNames.backupName(fileName), fileStore.errorReporter);
        Looper looper = this.looperPool.nextLooper();
        Handler handler = null;
        if (looper != null) {
            handler = new Handler(looper);
        }
        return new CacheEntry(handler, context, fallbackContext, fallbackExists);
    }

    public final VoidResult initialize() {
        // The steps run in order and the first three stop the method on failure: the directory
        // must exist before the version check, and old files must be wiped before the listing that
        // the rest of the method works from.
        VoidResult initRootResult = initRoot();
        if (!initRootResult.success) {
            return initRootResult;
        }

        VoidResult clearResult = clearOldCacheIfNeeded();
        if (!clearResult.success) {
            return clearResult;
        }

        Result<List<String>> fileListResult = this.rootStorage.fileStore.listFileNames();
        if (!fileListResult.success) {
            return VoidResult.failure(fileListResult.error);
        }
        List<String> fileList = fileListResult.value;
        List<String> primaryResourceCacheList = new ArrayList<>();
        List<String> secondaryResourceCacheList = new ArrayList<>();
        List<String> backupCacheList = new ArrayList<>();
        List<String> soundConfigList = new ArrayList<>();
        List<String> assetCacheList = new ArrayList<>();
        List<String> omidJsCacheList = new ArrayList<>();
        List<String> textCacheList = new ArrayList<>();

        // Names whose type matches none of these cases are left on disk untouched.
        for (String cacheFile : fileList) {
            switch (CacheNames.getType(cacheFile)) {
                default:
                    break;
                case TMP_CACHE:
                    textCacheList.add(cacheFile);
                    break;
                case PRIMARY_RESOURCE_CACHE:
                    primaryResourceCacheList.add(cacheFile);
                    break;
                case SECONDARY_RESOURCE_CACHE:
                    secondaryResourceCacheList.add(cacheFile);
                    break;
                case BACKUP_CACHE:
                    backupCacheList.add(cacheFile);
                    break;
                case SOUND_CONFIG:
                    soundConfigList.add(cacheFile);
                    break;
                case ASSET_CACHE:
                    assetCacheList.add(cacheFile);
                    break;
                case OMID_JS_CACHE:
                    omidJsCacheList.add(cacheFile);
                    break;
            }
        }

        // remove the backup caches which do not have the corresponding primary / secondary caches.
        for (String cacheFile : backupCacheList) {
            // the backup name is the main name followed by an 8 character suffix.
            String mainCache = cacheFile.substring(0, cacheFile.length() - 8);
            // A backup survives only while its main file is listed; the main name is the backup
            // name minus its last 8 characters, so every backup name must be at least 8 characters
            // long.
            if (!primaryResourceCacheList.contains(mainCache) && !secondaryResourceCacheList.contains(mainCache)) {
                deleteEntry(cacheFile);
            }
        }
        // remove the temporary caches if there is any.
        for (String cacheFile : textCacheList) {
            deleteEntry(cacheFile);
        }

        // The sound config loop keeps at most one file. A name us-N parses to version N; any other
        // or unparsable name gets -1, which is below the starting maximum of 0, so it is deleted.
        // Example in list order us-3, us-7, us-5: us-3 is read and kept, us-7 is read and us-3
        // deleted, and us-5 is below 7 and deleted. A file that cannot be read is deleted and the
        // previous winner stays.
        SoundConfig initSetting = SoundConfig.DEFAULT;
        String initSettingName = null;
        long maxSoundConfigVersion = 0;
        for (String cacheFile : soundConfigList) {
            long version = -1;
            if (cacheFile.startsWith("us-")) {
                try {
                    version = Long.parseLong(cacheFile.substring(3));
                } catch (NumberFormatException ignored) {
                }
            }
            // The ties use >=, so a file with version 0 is still read; for equal versions the
            // later file in the list wins, and the earlier one is deleted.
            if (version >= maxSoundConfigVersion) {
                Result<ByteSlice> resultBytes = this.rootStorage.fileStore.read(cacheFile);
                if (resultBytes.success) {
                    if (null != initSettingName) {
                        deleteEntry(initSettingName);
                    }
                    maxSoundConfigVersion = version;
                    SoundState newSetting = SoundState.UNSPECIFIED;
                    ByteSlice slice = resultBytes.value;
                    String content = new String(slice.bytes, 0, slice.length);
                    // Content is parsed as key:value lines; a line without exactly one colon is
                    // skipped, only soundEnabled is used, a later valid value overrides an earlier
                    // one, and a value SoundState.valueOf rejects is ignored, leaving UNSPECIFIED
                    // if nothing valid appears.
                    for (String line : content.split("\n")) {
                        String[] comps = line.split(":");
                        if (comps.length != 2) {
                            continue;
                        }
                        if (comps[0].equals("soundEnabled")) {
                            try {
                                newSetting = SoundState.valueOf(comps[1]);
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    initSetting = new SoundConfig(newSetting);
                    initSettingName = cacheFile;
                    continue;
                }
            }
            deleteEntry(cacheFile);
        }

        // keep the latest asset cache.
        String latestAssetCache = null;
        // Asset caches follow the same newest-wins rule with the mua- prefix, but each file is
        // read only to check that it is readable; its content is not kept.
        long maxAssetCacheVersion = 0;
        for (String cacheFile : assetCacheList) {
            long version = -1;
            if (cacheFile.startsWith("mua-")) {
                try {
                    version = Long.parseLong(cacheFile.substring(4));
                } catch (NumberFormatException ignored) {
                    version = -1;
                }
            }
            if (version >= maxAssetCacheVersion) {
                Result<ByteSlice> resultBytes = this.rootStorage.fileStore.read(cacheFile);
                if (resultBytes.success) {
                    if (null != latestAssetCache) {
                        deleteEntry(latestAssetCache);
                    }
                    latestAssetCache = cacheFile;
                    maxAssetCacheVersion = version;
                    continue;
                }
            }
            deleteEntry(cacheFile);
        }

        Map<String, String> initOmidJsScripts = new HashMap<>();
        // Every readable OMID script file is kept, keyed by its file name; unreadable ones are
        // deleted.
        for (String scriptCacheFile : omidJsCacheList) {
            Result<ByteSlice> resultOfRead = this.rootStorage.fileStore.read(scriptCacheFile);
            if (!resultOfRead.success) {
                deleteEntry(scriptCacheFile);
                continue;
            }
            ByteSlice slice = resultOfRead.value;
            String scriptContent = new String(slice.bytes, 0, slice.length);
            initOmidJsScripts.put(scriptCacheFile, scriptContent);
        }

        long newUpdateTime = this.clock.getCurrentTimeMillis();
        // All in-memory state is published in one synchronized block; put replaces any entry
        // getCache made earlier under the same name, and each entry learns from the listing
        // whether its backup file exists.
        synchronized (this.lock) {
            for (String primaryCacheFile : primaryResourceCacheList) {
                boolean fallbackExists = backupCacheList.contains(CacheNames.backupName(primaryCacheFile));
                primaryCaches.put(primaryCacheFile, createCache(primaryCacheFile, fallbackExists));
            }
            for (String secondaryCacheFile : secondaryResourceCacheList) {
                boolean fallbackExists = backupCacheList.contains(CacheNames.backupName(secondaryCacheFile));
                secondaryCaches.put(secondaryCacheFile, createCache(secondaryCacheFile, fallbackExists));
            }
            this.setting = initSetting;
            this.settingName = initSettingName;
            this.omidScripts.putAll(initOmidJsScripts);
            this.lastUpdateTime = newUpdateTime;
        }
        return VoidResult.success();
    }

    @NonNull
    private VoidResult initRoot() {
        // Permissions are set only when the directory is newly created; an existing directory is
        // returned as success without checks. Each failed step returns its own ErrorCode with the
        // absolute path, and a SecurityException from any step becomes DIRECTORY_SECURITY_ERROR.
        File root = this.rootStorage.fileStore.directory;
        try {
            // create the root directory if not exists.
            if (!root.exists()) {
                if (!root.mkdirs()) {
                    return VoidResult.failure(new AdError(
                            ErrorCode.DIRECTORY_MKDIRS_ERROR, "Data directory path: " + root.getAbsolutePath(), null));
                }

                // The second argument true applies the permission to the owner only.
                if (!root.setReadable(true, true)) {
                    return VoidResult.failure(new AdError(
                            ErrorCode.DIRECTORY_SET_READABLE_ERROR, "Data directory path: " + root.getAbsolutePath(), null));
                }

                if (!root.setWritable(true, true)) {
                    return VoidResult.failure(new AdError(
                            ErrorCode.DIRECTORY_SET_WRITABLE_ERROR, "Data directory path: " + root.getAbsolutePath(), null));
                }

                if (!root.setExecutable(true, true)) {
                    return VoidResult.failure(new AdError(
                            ErrorCode.DIRECTORY_SET_EXECUTABLE_ERROR, "Data directory path: " + root.getAbsolutePath(), null));
                }
            }
        } catch (SecurityException e) {
            return VoidResult.failure(new AdError(
                    ErrorCode.DIRECTORY_SECURITY_ERROR, "Data directory path: " + root.getAbsolutePath(), e));
        }
        return VoidResult.success();
    }

    @NonNull
    private VoidResult clearOldCacheIfNeeded() {
        // On a version change every listed file except sound configs is deleted, including the old
        // sdk.version, and the current version string is then written; deletion failures are only
        // reported, but a failed write fails initialize.
        Result<Boolean> resultOfCheckingNeedClear = isDifferentSdkVersion();
        if (!resultOfCheckingNeedClear.success) {
            return VoidResult.failure(resultOfCheckingNeedClear.error);
        }
        boolean needClear = resultOfCheckingNeedClear.value;
        if (needClear) {
            Result<List<String>> resultOfListFiles = this.rootStorage.fileStore.listFileNames();
            if (!resultOfListFiles.success) {
                return VoidResult.failure(resultOfListFiles.error);
            }
            List<String> cacheNames = resultOfListFiles.value;
            for (String cacheName : cacheNames) {
                // sound configs are kept across sdk versions.
                if (CacheType.SOUND_CONFIG == CacheNames.getType(cacheName)) continue;
                deleteEntry(cacheName);
            }
            VoidResult resultOfWriteVersion = this.rootStorage.fileStore.write(
                    "sdk.version", "20201013".getBytes());
            if (!resultOfWriteVersion.success) return resultOfWriteVersion;
        }
        return VoidResult.success();
    }

    // return true if there is no sdk.version file, or the version announced in it is different
    // with the client's current sdk version. otherwise return false.
    @NonNull
    private Result<Boolean> isDifferentSdkVersion() {
        // A missing file counts as different; the content must equal the version string exactly,
        // so extra bytes such as a trailing newline also count as different. Errors from exists or
        // read are passed up.
        Result<Boolean> resultOfExist = this.rootStorage.fileStore.exists("sdk.version");
        if (!resultOfExist.success) return Result.failure(resultOfExist.error);
        if (!resultOfExist.value) return Result.success(true);
        Result<ByteSlice> resultOfRead = this.rootStorage.fileStore.read("sdk.version");
        if (!resultOfRead.success) return Result.failure(resultOfRead.error);
        ByteSlice slice = resultOfRead.value;
        String version = new String(slice.bytes, 0, slice.length);
        return Result.success(!version.equals("20201013"));
    }

    public final void deleteEntry(@NonNull String fileName) {
        // Failures are sent to errorReporter and not returned, so the cleanup loops in initialize
        // keep going past a file that cannot be deleted.
        Result<?> result = this.rootStorage.fileStore.delete(fileName);
        if (!result.success) {
            this.errorReporter.send(result.error);
        }
    }

    @Nullable
    public final String getOmidScript(@NonNull String extensionUrl) {
        // Derives the name the same way getCache does, with the omidjs- prefix and no extension,
        // and returns only scripts loaded by initialize; a url whose script file was not present
        // then gives null.
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(extensionUrl.getBytes());
            digest = md.digest();
        } catch (NoSuchAlgorithmException | IllegalArgumentException ignored) {
        }
        String fileName = "omidjs-"
                + (digest != null ? Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) : null);
        synchronized (this.lock) {
            return this.omidScripts.get(fileName);
        }
    }
}
